package app.quotes.list;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network error handler that shows the error message as a short toast using the adapter's
 * context.
 */
public class QuoteErrorListener implements Response.ErrorListener
{
    public final QuotesAdapter host;

    public QuoteErrorListener(QuotesAdapter host)
    {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Toast.makeText(host.context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
