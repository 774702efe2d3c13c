package app.quotes.list;

import com.android.volley.Response;

/**
 * Response handler. Nothing happens with the reply.
 */
public class TopicLikeListener implements Response.Listener<String>
{
    public TopicLikeListener(QuoteAdapter adapter)
    {
    }

    @Override
    public void onResponse(String response)
    {
    }
}
