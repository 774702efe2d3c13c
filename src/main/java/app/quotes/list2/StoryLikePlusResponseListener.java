package app.quotes.list2;

/**
 * Reply to StoryLikePlusRequest; the count needs no answer, so it is dropped.
 */
public class StoryLikePlusResponseListener implements e.a.b.q.b {
    public StoryLikePlusResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
