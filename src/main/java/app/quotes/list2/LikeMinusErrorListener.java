package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of LikeMinusCountRequest as a short toast in the adapter's context.
 */
public class LikeMinusErrorListener extends ToastErrorListener {
    public LikeMinusErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
