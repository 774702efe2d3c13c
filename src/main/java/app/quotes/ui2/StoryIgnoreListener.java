package app.quotes.ui2;

/**
 * Discards its argument and drops every response unread.
 */
public class StoryIgnoreListener implements e.a.b.q.b {
    public StoryIgnoreListener(PopularPostFragment popularPostFragment) {

    }

    @Override
    public void a(Object response) {

    }
}
