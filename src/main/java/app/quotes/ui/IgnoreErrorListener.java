/*
 * Volley error handler that discards every error, so a failed request gives no message or other
 * visible effect.
 */
package app.quotes.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bralarex.motivationalquotesinenglish.MainActivity;

public class IgnoreErrorListener implements Response.ErrorListener
{
    public IgnoreErrorListener(MainActivity activity)
    {
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
