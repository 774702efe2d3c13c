/*
 * Success listener for string replies; its constructor takes a StoryListFragment but does not keep
 * it.
 */
package app.quotes.ui2;

import com.android.volley.Response;

public class StringResponseListener implements Response.Listener<String> {

    public StringResponseListener(StoryListFragment fragment) {
    }

    // response callback
    @Override
    public void onResponse(String response) {

    }
}
