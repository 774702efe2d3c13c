/*
 * Dialog button handler that only dismisses the clicked dialog; the adapter passed to the
 * constructor is not stored.
 */
package app.quotes.list;

import android.content.DialogInterface;

public class QuoteDismissListener implements DialogInterface.OnClickListener {
    public QuoteDismissListener(QuotesAdapter quotesAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }
}
