package app.quotes.requests;

import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;

import app.quotes.core.network.IdPostRequest;

/**
 * Requests one page of a story category. The page is in the url; the category goes as the form
 * field "id".
 */
public class StoryListRequest extends IdPostRequest {
    public StoryListRequest(StoryMainActivity activity, int method, String url, StoryListResponseListener listener, StoryListErrorListener errorListener) {
        super(method, url, listener, errorListener, String.valueOf(activity.categoryId));
    }
}
