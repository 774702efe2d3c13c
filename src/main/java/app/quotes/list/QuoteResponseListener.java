package app.quotes.list;

import e.a.b.q;

/**
 * Response handler. The reply is cast to String and nothing further happens.
 */
public class QuoteResponseListener implements q.b
{
    public QuoteResponseListener(QuotesAdapter adapter)
    {
    }

    @Override
    public void a(Object response)
    {
        String jsonResponse = (String) response;
    }
}
