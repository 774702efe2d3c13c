/*
 * A StringRequest whose form body, built by getParams, is a single "id" field with the quote id as
 * decimal text. It matches QuoteImageRequest except that it takes a StoryListFragment, which is
 * not kept.
 */
package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ViewIdRequest extends StringRequest {

    public final int quoteId;

    public ViewIdRequest(StoryListFragment fragment, int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, int quoteId) {
        super(method, url, listener, errorListener);
        this.quoteId = quoteId;
    }

    // request parameters
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(quoteId));
        return params;
    }
}
