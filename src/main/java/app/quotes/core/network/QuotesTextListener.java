package app.quotes.core.network;

import android.widget.Toast;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.ui.CategoriesQuotesViewActivity;

import org.json.JSONException;

/**
 * Hands a page reply to CategoriesQuotesViewActivity.addQuotesFromJson and clears the refresh
 * indicator afterwards, also when the reply does not parse.
 */
public class QuotesTextListener implements Response.Listener<String> {

    public final CategoriesQuotesViewActivity activity;

    public QuotesTextListener(CategoriesQuotesViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            CategoriesQuotesViewActivity.addQuotesFromJson(activity, response);
            activity.swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(activity, "Error" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
