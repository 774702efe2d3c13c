package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a like id as a request parameter. The fragment argument is not kept.
 */
public class LikePlusRequest extends e.a.b.x.k_2 {

    public final int likeId;

    public LikePlusRequest(ImageSliderFragment imageSliderFragment, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int likeId) {
        super(method, url, listener, errorListener);
        this.likeId = likeId;
    }

    @Override
    public Map<String, String> x() {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as a decimal string, for example 3 becomes "3".
        map.put("id", String.valueOf(likeId));
        return map;
    }
}
