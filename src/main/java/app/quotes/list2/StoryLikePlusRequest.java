package app.quotes.list2;

import com.android.volley.Response;

import app.quotes.core.network.IdPostRequest;

/**
 * Reports one save of a story to the server (ViewApi.php?apicall=storylikeplus).
 */
public class StoryLikePlusRequest extends IdPostRequest {
    public StoryLikePlusRequest(QuotesAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
