package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of DownloadCountRequest as a short toast in the adapter's context.
 */
public class DownloadErrorListener extends ToastErrorListener {
    public DownloadErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
