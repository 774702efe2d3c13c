package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import com.android.volley.Response;

/**
 * Hands a page reply to PopularQuotesFragment.addQuotes and clears the refresh indicator
 * afterwards, also when the reply does not parse.
 */
public class QuotesListener implements Response.Listener<JSONArray> {
    public final PopularQuotesFragment fragment;

    public QuotesListener(PopularQuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        Log.i(PopularQuotesFragment.className, response.toString());
        try {
            PopularQuotesFragment.addQuotes(fragment, response);
            fragment.swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.getActivity(), "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
