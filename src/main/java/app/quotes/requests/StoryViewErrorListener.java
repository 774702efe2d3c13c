/*
 * Extends ToastErrorListener, passing the story list screen on as its host, and adds no behaviour.
 */
package app.quotes.requests;

import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;

import app.quotes.core.network.ToastErrorListener;

public class StoryViewErrorListener extends ToastErrorListener {
    public StoryViewErrorListener(StoryMainActivity host) {
        super(host);
    }
}
