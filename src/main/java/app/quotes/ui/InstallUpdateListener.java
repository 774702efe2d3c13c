package app.quotes.ui;

import android.view.View;

import com.bralarex.motivationalquotesinenglish.MainActivity;

import e.e.b.d.a.a.l_2;
import e.e.b.d.a.h.k_2;

/**
 * Click handler that completes an already downloaded in-app update through the activity's
 * appUpdateManager.
 */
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
        e.e.b.d.a.a.b manager = activity.appUpdateManager;
        // Clicks do nothing while the activity has no update manager assigned.
        if (manager != null)
        {
            // Completes the downloaded in-app update for this package
            e.e.b.d.a.a.e_2 managerImpl = (e.e.b.d.a.a.e_2) manager;
            l_2 updateService = managerImpl.a_4;
            String packageName = managerImpl.c.getPackageName();
            if (updateService.a != null)
            {
                l_2.e_4.a(4, "completeUpdate(%s)", new Object[]{packageName});
                k_2 taskSource = new k_2<>();
                updateService.a.b(new e.e.b.d.a.a.h_2(updateService, taskSource, taskSource, packageName));
            }
            else
            {
                l_2.b();
            }
        }
    }
}
