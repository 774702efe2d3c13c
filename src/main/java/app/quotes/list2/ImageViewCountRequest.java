package app.quotes.list2;

import com.android.volley.Response;

import app.quotes.core.network.IdPostRequest;

/**
 * Reports one view of an image quote to the server (ViewApi.php?apicall=quotesimageview).
 */
public class ImageViewCountRequest extends IdPostRequest {
    public ImageViewCountRequest(QuotesAdapter adapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
