package app.quotes.list;

import e.a.b.q;

/**
 * Response handler. The reply is cast to String and nothing further happens.
 */
public class TopicResponseListener implements q.b
{
    public TopicResponseListener(QuoteAdapter adapter)
    {
    }

    @Override
    public void a(Object response)
    {
        String jsonResponse = (String) response;
    }
}
