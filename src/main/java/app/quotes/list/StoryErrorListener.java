/*
 * Volley error handler that shows the error's message in a short toast, using the story adapter's
 * context.
 */
package app.quotes.list;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StoryErrorListener implements Response.ErrorListener
{
    public final StoryAdapter host;

    public StoryErrorListener(StoryAdapter host)
    {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Toast.makeText(host.context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
