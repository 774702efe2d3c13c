/*
 * Parses the app-info JSON reply and hands its first promo entry to PromoDialogs.show along with
 * the activity.
 */
package app.quotes.ui;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.MainActivity;

import app.quotes.misc.PromoDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoResponseListener implements Response.Listener<String>
{
    public final MainActivity activity;

    public AppInfoResponseListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(String jsonResponse)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray results = jsonObject.getJSONArray("result");
            // Only index 0 of "result" is used; an empty array, a missing key or a reply that is
            // not JSON throws JSONException, which is caught, so no dialog appears.
            JSONObject promo = results.getJSONObject(0);
            int id = promo.getInt("id");
            String type = promo.getString("type");
            // delaydays and delaylaunches are read as strings and passed on without parsing.
            String delaydays = promo.getString("delaydays");
            String delaylaunches = promo.getString("delaylaunches");
            String image = promo.getString("image");
            String url = promo.getString("url");
            PromoDialogs.show(activity, id, type, delaydays, delaylaunches, image, url);
        }
        catch (JSONException ignored)
        {
        }
    }
}
