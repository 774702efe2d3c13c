package app.quotes.list2;

/**
 * Reply to ShareCountRequest; the count needs no answer, so it is dropped.
 */
public class ShareResponseListener implements e.a.b.q.b {
    public ShareResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
