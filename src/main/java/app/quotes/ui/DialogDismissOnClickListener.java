/*
 * Dialog button handler that dismisses whichever dialog delivered the click, for any button index.
 */
package app.quotes.ui;

import android.content.DialogInterface;

import com.bralarex.motivationalquotesinenglish.MainActivity;

public class DialogDismissOnClickListener implements DialogInterface.OnClickListener
{
    public DialogDismissOnClickListener(MainActivity activity)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
