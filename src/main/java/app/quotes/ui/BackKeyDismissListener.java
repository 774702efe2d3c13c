/*
 * Key handler for a dialog that dismisses the activity's ratingDialog on the back key and, when
 * finishOnBack is set, also finishes the activity.
 */
package app.quotes.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.bralarex.motivationalquotesinenglish.MainActivity;

public class BackKeyDismissListener implements DialogInterface.OnKeyListener
{
    public final MainActivity activity;
    public final boolean finishOnBack;

    public BackKeyDismissListener(MainActivity activity, boolean finishOnBack)
    {
        this.activity = activity;
        this.finishOnBack = finishOnBack;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The dialog dismissed here is activity.ratingDialog, not the dialog argument given to
            // onKey.
            activity.ratingDialog.dismiss();
            if (finishOnBack)
                activity.finish();
        }
        // Only the back key is consumed; other keys keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
