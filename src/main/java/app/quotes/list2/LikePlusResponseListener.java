package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to LikePlusCountRequest; the count needs no answer, so it is dropped.
 */
public class LikePlusResponseListener extends IgnoreResponseListener {
    public LikePlusResponseListener(QuotesAdapter adapter) {
    }
}
