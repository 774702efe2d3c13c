/*
 * Feeds a successful today-quotes reply into TodayQuotesFragment.addQuotes, logging the raw array
 * first and stopping the refresh spinner whether parsing succeeds or throws.
 */
package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

public class TodayResponseListener implements Response.Listener<JSONArray> {
    public final TodayQuotesFragment fragment;
    public TodayResponseListener(TodayQuotesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(JSONArray response) {
        Log.i(TodayQuotesFragment.TAG, response.toString());
        try {
            TodayQuotesFragment.addQuotes(this.fragment, response);
            this.fragment.swipeRefresh.setRefreshing(false);

        } catch (JSONException e) {
            e.printStackTrace();
            // The spinner must stop on a parse failure too, since scroll fetching waits for it to
            // stop; the toast shows the exception text.
            this.fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(this.fragment.getActivity(), "Error" + e, Toast.LENGTH_SHORT).show();
        }

    }
}
