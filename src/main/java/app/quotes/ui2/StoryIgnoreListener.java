/*
 * Success listener for the story-view POST in onItemClick; the reply string is discarded.
 */
package app.quotes.ui2;

import com.android.volley.Response;

public class StoryIgnoreListener implements Response.Listener<String> {
    public StoryIgnoreListener(PopularPostFragment popularPostFragment) {

    }

    @Override
    public void onResponse(String response) {

    }
}
