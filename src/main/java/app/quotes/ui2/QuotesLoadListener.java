/*
 * Success listener for HomeFragment's page requests. It logs the array and hands it to
 * parseQuotes, which replaces or appends the quotes and advances page, then stops the spinner. On
 * a JSON error the spinner still stops and a toast shows the exception. Items parsed before the
 * error stay, and page has already moved on.
 */
package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public class QuotesLoadListener implements Response.Listener<JSONArray> {

    public final HomeFragment fragment;

    public QuotesLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }


    // response callback
    @Override
    public void onResponse(JSONArray response) {
        Log.i(HomeFragment.TAG, response.toString());

        // Parse json response and add data to quotes list
        try {
            HomeFragment.parseQuotes(fragment, response);
            fragment.swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
