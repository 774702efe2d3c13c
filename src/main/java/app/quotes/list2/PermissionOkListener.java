package app.quotes.list2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Requests write storage (needed before Android 10) with the adapter's request code, so its result
 * check matches. adapter.context must be an Activity, or the cast throws.
 */
public class PermissionOkListener implements DialogInterface.OnClickListener {
    public final QuotesAdapter adapter;

    public PermissionOkListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, adapter.permissionRequestCode);
    }
}
