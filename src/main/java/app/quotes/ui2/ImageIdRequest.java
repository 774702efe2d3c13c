package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an image id as a request parameter. The fragment argument is not kept.
 */
public class ImageIdRequest extends e.a.b.x.k_2
{
    public final int imageId;

    public ImageIdRequest(PopularImageFragment popularImageFragment, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int imageId)
    {
        super(method, url, listener, errorListener);
        this.imageId = imageId;
    }

    @Override
    public Map<String, String> x() {

        HashMap<String, String> map = new HashMap<>();
        // The id is sent as a decimal string, for example 7 becomes "7".
        map.put("id", String.valueOf(imageId));
        return map;
    }
}
