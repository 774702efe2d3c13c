package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of LikePlusCountRequest as a short toast in the adapter's context.
 */
public class LikePlusErrorListener extends ToastErrorListener {
    public LikePlusErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
