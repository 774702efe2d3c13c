package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

import e.a.b.q;
import e.a.b.x.k_2;

public class ImageAdViewRequest extends k_2 {

    public final int quoteId;

    /**
     * The fragment argument is accepted but not kept.
     */
    public ImageAdViewRequest(ImageSliderFragment imageSliderFragment, int method, String url,
                              q.b listener, q.a errorListener, int quoteId) {
        super(method, url, listener, errorListener);
        this.quoteId = quoteId;
    }

    // request parameters
    @Override
    public Map<String, String> x() {
        Map<String, String> params = new HashMap<>();
        // The quote id is the only parameter sent with this request.
        params.put("id", String.valueOf(quoteId));
        return params;
    }
}
