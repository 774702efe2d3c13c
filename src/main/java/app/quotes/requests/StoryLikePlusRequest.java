/*
 * Extends IdPostRequest and turns the story's int id into decimal text before passing it on, so id
 * 7 goes as "7". The host argument is not kept.
 */
package app.quotes.requests;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;

import app.quotes.core.network.IdPostRequest;

public class StoryLikePlusRequest extends IdPostRequest {
    public StoryLikePlusRequest(StoryViewActivity host, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
