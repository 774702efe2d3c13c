/*
 * Builds a Volley string request whose form body carries the quote id under the key id, and passes
 * the response and any error to the given listeners.
 */
package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LikePlusRequest extends StringRequest {

    public final int quoteId;

    public LikePlusRequest(ImageSliderFragment imageSliderFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int quoteId) {
        super(method, url, listener, errorListener);
        this.quoteId = quoteId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        // A new map on each call, with the int turned into its decimal text, so 7 is sent as id=7.
        map.put("id", String.valueOf(quoteId));
        return map;
    }
}
