package app.quotes.core.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.ui.CategoriesViewActivity;

import org.json.JSONException;

/**
 * Hands a page reply to CategoriesViewActivity.addQuotesFromJson and clears the refresh indicator
 * afterwards.
 */
public class QuotesResponseListener implements Response.Listener<String> {

    public final CategoriesViewActivity activity;

    public QuotesResponseListener(CategoriesViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            CategoriesViewActivity.addQuotesFromJson(activity, response);
            // Reached only if parsing succeeds. On JSONException the indicator stays as it was and
            // the error is toasted.
            activity.swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
