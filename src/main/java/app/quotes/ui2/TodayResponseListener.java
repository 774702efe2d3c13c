package app.quotes.ui2;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

public class TodayResponseListener implements e.a.b.q.b {
    public final TodayQuotesFragment fragment;
    public TodayResponseListener(TodayQuotesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(Object result) {
        // The cast assumes the response is a JSON array.
        JSONArray response = (JSONArray) result;
        Log.i(TodayQuotesFragment.TAG, response.toString());
        try {
            TodayQuotesFragment.addQuotes(this.fragment, response);
            this.fragment.swipeRefresh.setRefreshing(false);

        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(this.fragment.h(), "Error" + e, Toast.LENGTH_SHORT).show();
        }

    }
}
