package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of StoryLikePlusRequest as a short toast in the adapter's context.
 */
public class StoryLikePlusErrorListener extends ToastErrorListener {
    public StoryLikePlusErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
