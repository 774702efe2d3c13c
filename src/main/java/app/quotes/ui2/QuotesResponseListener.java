/*
 * Receives each page reply that loadNextPage requests, logs it and passes it to parseQuotes. The
 * spinner is stopped both on success and on a parse error, which also shows a toast, so scroll
 * loading can resume either way.
 */
package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

/**
 * Handles one page of results for PopularImageFragment.
 */
public class QuotesResponseListener implements Response.Listener<JSONArray>
{
    public final PopularImageFragment fragment;



    public QuotesResponseListener(PopularImageFragment popularImageFragment)
    {
        this.fragment = popularImageFragment;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        Log.i(PopularImageFragment.TAG, response.toString());

        try
        {
            PopularImageFragment.parseQuotes(fragment, response);
            // Turning the spinner off lets the fragment's scroll listener start the next load.
            fragment.swipeRefresh.setRefreshing(false);
        } catch (JSONException e)
        {
            e.printStackTrace();
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
