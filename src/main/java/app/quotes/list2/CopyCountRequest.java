package app.quotes.list2;

import com.android.volley.Response;

import app.quotes.core.network.IdPostRequest;

/**
 * Reports one copy of a text quote to the server (CountApi.php?apicall=copy).
 */
public class CopyCountRequest extends IdPostRequest {
    public CopyCountRequest(QuotesAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
