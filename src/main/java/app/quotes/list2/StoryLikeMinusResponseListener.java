package app.quotes.list2;

/**
 * Reply to StoryLikeMinusRequest; the count needs no answer, so it is dropped.
 */
public class StoryLikeMinusResponseListener implements e.a.b.q.b {
    public StoryLikeMinusResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
