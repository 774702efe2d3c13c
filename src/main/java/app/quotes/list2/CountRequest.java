package app.quotes.list2;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the favourites counter requests: posts the quote or story id as the single form
 * parameter "id". The adapter argument is not stored.
 */
public class CountRequest extends e.a.b.x.k_2 {
    public final int id;

    public CountRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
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
