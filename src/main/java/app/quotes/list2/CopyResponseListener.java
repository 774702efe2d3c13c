package app.quotes.list2;

/**
 * Reply to CopyCountRequest; the count needs no answer, so it is dropped.
 */
public class CopyResponseListener implements e.a.b.q.b {
    public CopyResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
