package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to CopyCountRequest; the count needs no answer, so it is dropped.
 */
public class CopyResponseListener extends IgnoreResponseListener {
    public CopyResponseListener(QuotesAdapter adapter) {
    }
}
