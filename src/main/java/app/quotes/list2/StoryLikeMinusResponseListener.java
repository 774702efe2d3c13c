package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to StoryLikeMinusRequest; the count needs no answer, so it is dropped.
 */
public class StoryLikeMinusResponseListener extends IgnoreResponseListener {
    public StoryLikeMinusResponseListener(QuotesAdapter adapter) {
    }
}
