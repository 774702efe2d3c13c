package app.quotes.list2;

/**
 * Reply to LikePlusCountRequest; the count needs no answer, so it is dropped.
 */
public class LikePlusResponseListener implements e.a.b.q.b {
    public LikePlusResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
