package app.quotes.requests;

import android.widget.Toast;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;

import org.json.JSONException;

/**
 * Hands a page reply to StoryMainActivity.loadStories and clears the refresh indicator afterwards,
 * also when the reply does not parse.
 */
public class StoryListResponseListener implements Response.Listener<String> {

    public final StoryMainActivity activity;

    public StoryListResponseListener(StoryMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            StoryMainActivity.loadStories(activity, response);
            activity.swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.swipeRefresh.setRefreshing(false);
            Toast.makeText(activity, "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
