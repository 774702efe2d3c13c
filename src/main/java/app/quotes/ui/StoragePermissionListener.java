package app.quotes.ui;

import android.content.DialogInterface;

import com.bralarex.motivationalquotesinenglish.MainActivity;

import androidx.core.app.ActivityCompat;

/**
 * Dialog button handler that passes the activity, the READ_EXTERNAL_STORAGE permission name and
 * the activity's permissionRequestCode to ActivityCompat.requestPermissions.
 */
public class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

public StoragePermissionListener(MainActivity activity)
{
    this.activity = activity;
}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                activity.permissionRequestCode
        );
    }
}
