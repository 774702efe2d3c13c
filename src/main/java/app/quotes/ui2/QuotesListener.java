package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hands a page reply to PopularQuotesFragment.addQuotes and clears the refresh indicator
 * afterwards.
 */
public class QuotesListener implements e.a.b.q.b {
    public final PopularQuotesFragment fragment;

    public QuotesListener(PopularQuotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object result) {
        JSONArray response = (JSONArray) result;
        Log.i(PopularQuotesFragment.className, response.toString());
        try {
            PopularQuotesFragment.addQuotes(fragment, response);
            // Reached only if parsing succeeds. On JSONException the indicator stays as it was and
            // the error is toasted.
            fragment.swipeRefresh.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.h(), "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
