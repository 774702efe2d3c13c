package app.quotes.list;

import e.a.b.q;

/**
 * Response handler. The reply is cast to String and nothing further happens.
 */
public class ItemResponseListener implements q.b
{
    public ItemResponseListener(QuoteAdapter2 adapter)
    {
    }

    @Override
    public void a(Object response)
    {
        String jsonResponse = (String) response;
    }
}
