package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of CopyCountRequest as a short toast in the adapter's context.
 */
public class CopyErrorListener extends ToastErrorListener {
    public CopyErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
