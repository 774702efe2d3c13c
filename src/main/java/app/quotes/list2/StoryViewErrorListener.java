package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of StoryViewRequest as a short toast in the adapter's context.
 */
public class StoryViewErrorListener extends ToastErrorListener {
    public StoryViewErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
