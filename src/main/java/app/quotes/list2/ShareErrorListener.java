package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of ShareCountRequest as a short toast in the adapter's context.
 */
public class ShareErrorListener extends ToastErrorListener {
    public ShareErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
