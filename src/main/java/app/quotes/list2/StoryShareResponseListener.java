package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to StoryShareRequest; the count needs no answer, so it is dropped.
 */
public class StoryShareResponseListener extends IgnoreResponseListener {
    public StoryShareResponseListener(QuotesAdapter adapter) {
    }
}
