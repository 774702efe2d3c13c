package app.quotes.list;

import com.android.volley.Response;

/**
 * Response handler. Nothing happens with the reply.
 */
public class QuoteResponseListener implements Response.Listener<String>
{
    public QuoteResponseListener(QuotesAdapter adapter)
    {
    }

    @Override
    public void onResponse(String response)
    {
    }
}
