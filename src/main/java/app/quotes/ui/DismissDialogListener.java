/*
 * Click handler for a view that closes the activity's ratingDialog and then finishes the activity
 * only if finishOnDismiss is true.
 */
package app.quotes.ui;

import android.view.View;

import com.bralarex.motivationalquotesinenglish.MainActivity;

public class DismissDialogListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final boolean finishOnDismiss;

    public DismissDialogListener(MainActivity activity, boolean finishOnDismiss)
    {
        this.activity = activity;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onClick(View v)
    {
        activity.ratingDialog.dismiss();
        if (finishOnDismiss)
            activity.finish();
    }
}
