/*
 * Extends ToastErrorListener, passing the story screen on as its host, and adds no behaviour.
 */
package app.quotes.requests;

import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;

import app.quotes.core.network.ToastErrorListener;

public class StoryShareErrorListener extends ToastErrorListener {
    public StoryShareErrorListener(StoryViewActivity host) {
        super(host);
    }
}
