package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hands a page reply to PopularPostFragment.addStories and clears the refresh indicator
 * afterwards.
 */
public class PostsListener implements e.a.b.q.b {
    public final PopularPostFragment fragment;

    public PostsListener(PopularPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object result) {
        JSONArray response = (JSONArray) result;
        Log.i(PopularPostFragment.className, response.toString());
        try {
            PopularPostFragment.addStories(fragment, response);
            // Reached only if parsing succeeds. On JSONException the indicator stays as it was and
            // the error is toasted.
            fragment.swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.h(), "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
