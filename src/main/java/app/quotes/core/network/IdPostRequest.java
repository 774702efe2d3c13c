package app.quotes.core.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A StringRequest that sends one form field, "id". The page and counter requests of the category
 * and story screens extend it.
 */
public class IdPostRequest extends StringRequest {

    public final String id;

    public IdPostRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String id) {
        super(method, url, listener, errorListener);
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return params;
    }
}
