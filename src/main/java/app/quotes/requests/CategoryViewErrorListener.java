/*
 * Shows a failed category view report as a short toast in the story view screen.
 */
package app.quotes.requests;

import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;

import app.quotes.core.network.ToastErrorListener;

public class CategoryViewErrorListener extends ToastErrorListener {
    public CategoryViewErrorListener(StoryViewActivity host) {
        super(host);
    }
}
