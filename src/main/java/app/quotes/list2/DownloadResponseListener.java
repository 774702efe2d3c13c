package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to DownloadCountRequest; the count needs no answer, so it is dropped.
 */
public class DownloadResponseListener extends IgnoreResponseListener {
    public DownloadResponseListener(QuotesAdapter adapter) {
    }
}
