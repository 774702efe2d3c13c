/*
 * Click handler that stores NOT_RATE_APP as "TRUE" in the app preferences and finishes the
 * activity if finishAfter is set.
 */
package app.quotes.ui;

import android.view.View;

import com.bralarex.motivationalquotesinenglish.MainActivity;

import app.quotes.prefs.AppPreferences;

public class NeverRateListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final AppPreferences preferences;
    public final boolean finishAfter;

    public NeverRateListener(MainActivity activity, AppPreferences preferences, boolean finishAfter)
    {
        this.activity = activity;
        this.preferences = preferences;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(View v)
    {
        preferences.editor.putString("NOT_RATE_APP", "TRUE");
        // The flag is committed before finish is called; this handler does not dismiss the rating
        // dialog.
        preferences.editor.commit();
        if (finishAfter)
            activity.finish();
    }
}
