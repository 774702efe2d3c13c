package app.quotes.list;

import com.android.volley.Response;

/**
 * Response handler. Nothing happens with the reply.
 */
public class ItemLikeListener implements Response.Listener<String>
{
    public ItemLikeListener(QuoteAdapter2 adapter)
    {
    }

    @Override
    public void onResponse(String response)
    {
    }
}
