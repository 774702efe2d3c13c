package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to StoryLikePlusRequest; the count needs no answer, so it is dropped.
 */
public class StoryLikePlusResponseListener extends IgnoreResponseListener {
    public StoryLikePlusResponseListener(QuotesAdapter adapter) {
    }
}
