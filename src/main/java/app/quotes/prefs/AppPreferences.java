package app.quotes.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "status_app" preferences: noti (unread push flag), notifications ("false" hides pushes)
 * and NOT_RATE_APP. Writers use editor and commit.
 */
public class AppPreferences {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("status_app", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
