package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to ShareCountRequest; the count needs no answer, so it is dropped.
 */
public class ShareResponseListener extends IgnoreResponseListener {
    public ShareResponseListener(QuotesAdapter adapter) {
    }
}
