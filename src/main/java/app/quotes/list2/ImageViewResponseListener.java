package app.quotes.list2;

import app.quotes.core.network.IgnoreResponseListener;

/**
 * Reply to ImageViewCountRequest; the count needs no answer, so it is dropped.
 */
public class ImageViewResponseListener extends IgnoreResponseListener {
    public ImageViewResponseListener(QuotesAdapter adapter) {
    }
}
