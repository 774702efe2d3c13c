package app.quotes.list2;

import app.quotes.core.network.ToastErrorListener;

/**
 * Shows the error of StoryShareRequest as a short toast in the adapter's context.
 */
public class StoryShareErrorListener extends ToastErrorListener {
    public StoryShareErrorListener(QuotesAdapter adapter) {
        super(adapter.context);
    }
}
