package app.quotes.list2;

/**
 * Reply to LikeMinusCountRequest; the count needs no answer, so it is dropped.
 */
public class LikeMinusResponseListener implements e.a.b.q.b {
    public LikeMinusResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
