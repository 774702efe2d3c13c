package app.quotes.list;

import e.a.b.q;

/**
 * Response handler. The reply is cast to String and nothing further happens.
 */
public class ItemLikeListener implements q.b
{
    public ItemLikeListener(QuoteAdapter2 adapter)
    {
    }

    @Override
    public void a(Object response)
    {
        String jsonResponse = (String) response;
    }
}
