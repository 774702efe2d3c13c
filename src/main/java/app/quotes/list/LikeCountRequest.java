package app.quotes.list;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the quote id as the single form parameter "id". The adapter argument is not stored.
 */
public class LikeCountRequest extends  e.a.b.x.k_2{

    public final int id;

    public LikeCountRequest(QuoteAdapter quoteAdapter, int method, String url, e.a.b.q.b<String> listener, e.a.b.q.a errorListener, int id) {
        super(method, url, listener, errorListener);
        this.id = id;

    }

    /**
     * Returns one entry, e.g. id 7 gives "id" = "7".
     */
    @Override
    public Map<String, String> x() {

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));

        return params;
    }
}
