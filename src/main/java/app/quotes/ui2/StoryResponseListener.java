/*
 * Feeds a successful story-page reply into StoryListFragment.addStories, logging the raw array
 * first and stopping the refresh spinner whether parsing succeeds or throws.
 */
package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public class StoryResponseListener implements Response.Listener<JSONArray> {
    public final StoryListFragment fragment;
    public StoryResponseListener(StoryListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(JSONArray response) {
        Log.i(StoryListFragment.TAG, response.toString());
        try {
            StoryListFragment.addStories(this.fragment, response);
            this.fragment.swipeRefresh.setRefreshing(false);

        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the spinner still stops, so scrolling can fetch again; the toast
            // shows the exception text.
            this.fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(this.fragment.getActivity(), "Error" + e, Toast.LENGTH_SHORT).show();
        }

    }
}
