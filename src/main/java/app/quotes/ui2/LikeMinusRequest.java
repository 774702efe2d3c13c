package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries one story id. The fragment argument is not kept.
 */
public class LikeMinusRequest extends e.a.b.x.k_2 {
    public final int id;


    public LikeMinusRequest(ImageSliderFragment fragment, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(method, url, listener, errorListener);
        this.id = id;
    }

    /**
     * Builds a new map each call holding only "id" as decimal text, so 42 becomes "42".
     */
    @Override
    public Map<String, String> x() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return params;
    }
}
