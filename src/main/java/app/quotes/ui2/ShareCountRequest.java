package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a quote id as a request parameter. The fragment argument is not kept.
 */
public class ShareCountRequest extends e.a.b.x.k_2
{
    public final int quoteId;

    public ShareCountRequest(ImageSliderFragment imageSliderFragment, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int quoteId)
    {
        super(method, url, listener, errorListener);
        this.quoteId = quoteId;
    }

    @Override
    public Map<String, String> x() {

        HashMap<String, String> map = new HashMap<>();
        // The id is sent as a decimal string, for example 42 becomes "42".
        map.put("id", String.valueOf(quoteId));
        return map;
    }
}
