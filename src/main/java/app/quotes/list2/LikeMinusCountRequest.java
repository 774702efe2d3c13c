package app.quotes.list2;

import com.android.volley.Response;

import app.quotes.core.network.IdPostRequest;

/**
 * Reports one removed like of a quote to the server (CountApi.php?apicall=likeminus).
 */
public class LikeMinusCountRequest extends IdPostRequest {
    public LikeMinusCountRequest(QuotesAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
