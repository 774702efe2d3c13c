package app.quotes.list2;

import com.android.volley.Response;

import app.quotes.core.network.IdPostRequest;

/**
 * Reports one share of a story to the server (ViewApi.php?apicall=storyshare).
 */
public class StoryShareRequest extends IdPostRequest {
    public StoryShareRequest(QuotesAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
