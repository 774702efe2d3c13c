package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of ImageViewCountRequest as a short toast in the adapter's context.
 */
public class ImageViewErrorListener extends ToastErrorListener {
    public ImageViewErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
