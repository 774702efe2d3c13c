package app.quotes.ui;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.MainActivity;

import app.quotes.misc.PromoDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler that takes only the first entry of the "result" array and passes its fields to
 * PromoDialogs.show.
 */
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
        // A missing key, a non-integer id or an empty "result" array throws JSONException. That
        // exception is swallowed, so no promo dialog appears.
        try
        {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray arrayone = jsonObject.getJSONArray("result");
            JSONObject jsonObject2 = arrayone.getJSONObject(0);
            int id = jsonObject2.getInt("id");
            String type = jsonObject2.getString("type");
            String delaydays = jsonObject2.getString("delaydays");
            String delaylaunches = jsonObject2.getString("delaylaunches");
            String image = jsonObject2.getString("image");
            String url = jsonObject2.getString("url");
            PromoDialogs.show(activity, id, type, delaydays, delaylaunches, image, url);
        }
        catch (JSONException ignored)
        {
        }
    }
}
