/*
 * Builds a Volley string request whose form body has one field, id, set to the quote id given at
 * construction.
 */
package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LikeMinusRequest extends StringRequest {
    public final int id;


    public LikeMinusRequest(ImageSliderFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener);
        this.id = id;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Volley form-encodes this map as the POST or PUT body, with the int as decimal text (42
        // becomes "42").
        params.put("id", String.valueOf(id));
        return params;
    }
}
