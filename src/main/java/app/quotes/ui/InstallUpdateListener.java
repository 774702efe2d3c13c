/*
 * Click handler that asks the activity's Play Core AppUpdateManager to complete an update install;
 * it does nothing while that manager is null.
 */
package app.quotes.ui;

import android.view.View;

import com.bralarex.motivationalquotesinenglish.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;

public class InstallUpdateListener implements View.OnClickListener
{
    public final MainActivity activity;

    public InstallUpdateListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AppUpdateManager manager = activity.appUpdateManager;
        if (manager != null)
        {
            // completeUpdate installs a flexible update that has already finished downloading.
            manager.completeUpdate();
        }
    }
}
