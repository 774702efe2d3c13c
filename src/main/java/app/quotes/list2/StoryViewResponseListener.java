package app.quotes.list2;

/**
 * Reply to StoryViewRequest; the count needs no answer, so it is dropped.
 */
public class StoryViewResponseListener implements e.a.b.q.b {
    public StoryViewResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
