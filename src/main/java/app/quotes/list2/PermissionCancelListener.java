/*
 * Dismisses the permission dialog when cancel is pressed, without requesting anything; the adapter
 * argument is unused.
 */
package app.quotes.list2;

import android.content.DialogInterface;

public class PermissionCancelListener implements DialogInterface.OnClickListener {
    public PermissionCancelListener(QuotesAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
