package app.quotes.list;

import com.android.volley.Response;

/**
 * Response handler. Nothing happens with the reply.
 */
public class StoryResponseListener implements Response.Listener<String>
{
    public StoryResponseListener(StoryAdapter adapter)
    {
    }

    @Override
    public void onResponse(String response)
    {
    }
}
