package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of StoryLikeMinusRequest as a short toast in the adapter's context.
 */
public class StoryLikeMinusErrorListener extends ToastErrorListener {
    public StoryLikeMinusErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
