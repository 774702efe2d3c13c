package app.quotes.list;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Requests write storage (needed before Android 10) with the owner's request code, so its result
 * check matches. owner.context must be an Activity, or the cast throws.
 */
public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final QuoteAdapter2 owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) owner.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, owner.permissionRequestCode);

    }

    public PermissionRequestListener(QuoteAdapter2 quoteAdapter2) {

        owner = quoteAdapter2;
    }
}
