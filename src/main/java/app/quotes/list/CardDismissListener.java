/*
 * Dialog button handler that only dismisses the clicked dialog; the adapter passed to the
 * constructor is not stored.
 */
package app.quotes.list;

import android.content.DialogInterface;

public class CardDismissListener implements DialogInterface.OnClickListener {
    public CardDismissListener(QuoteAdapter2 quoteAdapter2) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
