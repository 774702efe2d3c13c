/*
 * Extends RefreshErrorListener, handing it the list screen together with that screen's
 * swipeRefresh view, so the base receives both.
 */
package app.quotes.requests;

import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;

import app.quotes.core.network.RefreshErrorListener;

public class StoryListErrorListener extends RefreshErrorListener {
    public StoryListErrorListener(StoryMainActivity activity) {
        super(activity, activity.swipeRefresh);
    }
}
