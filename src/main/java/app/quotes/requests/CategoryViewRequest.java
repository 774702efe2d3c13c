package app.quotes.requests;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;

import app.quotes.core.network.IdPostRequest;

/**
 * Counts one view of a story category; the id is the story's catid, already a String.
 */
public class CategoryViewRequest extends IdPostRequest {
    public CategoryViewRequest(StoryViewActivity host, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String id) {
        super(method, url, listener, errorListener, id);
    }
}
