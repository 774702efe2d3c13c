package app.quotes.list;

import java.util.HashMap;
import java.util.Map;

import e.a.b.q;
import e.a.b.x.k_2;

/**
 * Request whose only parameter is the story id, sent as "id" in decimal text. Method and URL come
 * from the caller.
 */
public class StoryShareRequest extends k_2
{
    public final int storyId;

    public StoryShareRequest(StoryAdapter adapter, int method, String serverUrl, q.b responseListener, q.a errorListener, int id)
    {
        super(method, serverUrl, responseListener, errorListener);
        this.storyId = id;
    }

    // POST parameters sent with the request
    @Override
    public Map<String, String> x()
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(storyId));
        return params;
    }

}
