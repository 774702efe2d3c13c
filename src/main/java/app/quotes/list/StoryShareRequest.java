/*
 * Volley string request that posts a story id as the single "id" form field; the listeners passed
 * in receive the reply or the error.
 */
package app.quotes.list;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class StoryShareRequest extends StringRequest
{
    public final int storyId;

    public StoryShareRequest(StoryAdapter adapter, int method, String serverUrl, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int id)
    {
        super(method, serverUrl, responseListener, errorListener);
        this.storyId = id;
    }

    // POST parameters sent with the request
    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();
        // storyId is sent in decimal, so story 42 is posted as id=42.
        params.put("id", String.valueOf(storyId));
        return params;
    }

}
