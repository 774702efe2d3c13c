/*
 * Handles a failed today-quotes request: stops the fragment's spinner, which lets end-of-list
 * scrolling start another fetch, and shows one fixed toast whatever the error.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TodayErrorListener implements Response.ErrorListener {
    public final TodayQuotesFragment fragment;
    public TodayErrorListener(TodayQuotesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.fragment.getActivity(),"No More Items Available",Toast.LENGTH_SHORT).show();
    }
}
