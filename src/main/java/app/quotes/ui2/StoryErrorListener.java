/*
 * Handles a failed story-page request: stops the fragment's spinner, which lets end-of-list
 * scrolling start another fetch, and shows one fixed toast whatever the error.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StoryErrorListener implements Response.ErrorListener {
    public final StoryListFragment fragment;
    public StoryErrorListener(StoryListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.fragment.getActivity(),"No More Items Available",Toast.LENGTH_SHORT).show();
    }
}
