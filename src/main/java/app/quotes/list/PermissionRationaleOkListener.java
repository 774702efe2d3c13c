package app.quotes.list;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * "Ok" of QuotesAdapter's rationale dialog: requests write storage (needed before Android 10) with
 * the adapter's request code. owner.context must be an Activity, or the cast throws.
 */
public class PermissionRationaleOkListener implements DialogInterface.OnClickListener {
    public final QuotesAdapter owner;

    public PermissionRationaleOkListener(QuotesAdapter quotesAdapter) {
        owner = quotesAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) owner.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, owner.permissionRequestCode);
    }
}
