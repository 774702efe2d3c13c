/*
 * Extends IgnoreResponseListener and adds nothing; the StoryViewActivity argument is accepted but
 * not stored.
 */
package app.quotes.requests;

import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;

import app.quotes.core.network.IgnoreResponseListener;

public class CategoryViewResponseListener extends IgnoreResponseListener {
    public CategoryViewResponseListener(StoryViewActivity host) {
    }
}
