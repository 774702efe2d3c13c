package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to LikeMinusCountRequest; the count needs no answer, so it is dropped.
 */
public class LikeMinusResponseListener extends IgnoreResponseListener {
    public LikeMinusResponseListener(QuotesAdapter adapter) {
    }
}
