package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to StoryViewRequest; the count needs no answer, so it is dropped.
 */
public class StoryViewResponseListener extends IgnoreResponseListener {
    public StoryViewResponseListener(QuotesAdapter adapter) {
    }
}
