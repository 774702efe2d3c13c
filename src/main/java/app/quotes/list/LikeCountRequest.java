/*
 * Volley string request for like counters that sends the quote id as the single form parameter
 * "id". Volley reads that map when it encodes a POST body.
 */
package app.quotes.list;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LikeCountRequest extends  StringRequest{

    public final int id;

    public LikeCountRequest(QuoteAdapter quoteAdapter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener);
        this.id = id;

    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        // The int is turned into text, so id 7 is sent as id=7.
        params.put("id", String.valueOf(id));

        return params;
    }
}
