package app.quotes.list;

import com.android.volley.Response;

/**
 * Response handler. Nothing happens with the reply.
 */
public class QuoteLikeListener implements Response.Listener<String>
{

    public QuoteLikeListener(QuotesAdapter adapter)
    {
    }

    @Override
    public void onResponse(String response)
    {
    }
}
