/*
 * Posts the id of a tapped image as the form parameter "id". Volley calls getParams when it builds
 * a POST body, so imageId, fixed at construction, is sent as decimal text. The fragment argument
 * is not stored.
 */
package app.quotes.ui2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ImageIdRequest extends StringRequest
{
    public final int imageId;

    public ImageIdRequest(PopularImageFragment popularImageFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int imageId)
    {
        super(method, url, listener, errorListener);
        this.imageId = imageId;
    }

    @Override
    public Map<String, String> getParams() {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(imageId));
        return map;
    }
}
