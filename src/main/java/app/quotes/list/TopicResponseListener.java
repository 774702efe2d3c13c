package app.quotes.list;

import com.android.volley.Response;

/**
 * Response handler. Nothing happens with the reply.
 */
public class TopicResponseListener implements Response.Listener<String>
{
    public TopicResponseListener(QuoteAdapter adapter)
    {
    }

    @Override
    public void onResponse(String response)
    {
    }
}
