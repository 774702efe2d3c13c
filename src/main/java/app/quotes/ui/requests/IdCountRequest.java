package app.quotes.ui.requests;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one id as the single form parameter "id" of a counter request.
 */
public class IdCountRequest extends e.a.b.x.k_2 {

    public final int id;

    public IdCountRequest(int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(method, url, listener, errorListener);
        this.id = id;
    }

    @Override
    public Map<String, String> x() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return params;
    }
}
