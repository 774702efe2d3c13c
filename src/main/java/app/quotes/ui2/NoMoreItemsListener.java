/*
 * Error listener for HomeFragment's page request: every failure, whatever its cause, stops the
 * spinner and shows "No More Items Available". page is not advanced, so the next load asks for the
 * same page again.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoMoreItemsListener implements Response.ErrorListener {

    public final HomeFragment fragment;

    public NoMoreItemsListener(HomeFragment homeFragment) {fragment = homeFragment;}


    // error callback
    @Override
    public void onErrorResponse(VolleyError error) {
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), "No More Items Available", Toast.LENGTH_SHORT).show();
    }
}
