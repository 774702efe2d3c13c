package app.quotes.list2;

import com.android.volley.Response;

import app.quotes.core.network.IdPostRequest;

/**
 * Reports one view of a story to the server (ViewApi.php?apicall=storyview).
 */
public class StoryViewRequest extends IdPostRequest {
    public StoryViewRequest(QuotesAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
