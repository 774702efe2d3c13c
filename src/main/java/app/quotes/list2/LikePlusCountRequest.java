package app.quotes.list2;

import com.android.volley.Response;

import app.quotes.core.network.IdPostRequest;

/**
 * Reports one like of a quote to the server (CountApi.php?apicall=likeplus).
 */
public class LikePlusCountRequest extends IdPostRequest {
    public LikePlusCountRequest(QuotesAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
