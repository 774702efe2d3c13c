/*
 * Extends IgnoreResponseListener and adds nothing; the StoryMainActivity argument is accepted but
 * not stored.
 */
package app.quotes.requests;

import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;

import app.quotes.core.network.IgnoreResponseListener;

public class StoryViewResponseListener extends IgnoreResponseListener {
    public StoryViewResponseListener(StoryMainActivity host) {
    }
}
