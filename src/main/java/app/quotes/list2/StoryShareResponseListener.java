package app.quotes.list2;

/**
 * Reply to StoryShareRequest; the count needs no answer, so it is dropped.
 */
public class StoryShareResponseListener implements e.a.b.q.b {
    public StoryShareResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
