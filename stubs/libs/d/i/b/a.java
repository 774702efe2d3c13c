package d.i.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Shrunk name of androidx.core.app.ActivityCompat. */
public final class a {
    private a() {
    }

    /** ActivityCompat.OnRequestPermissionsResultCallback. */
    public interface b extends ActivityCompat.OnRequestPermissionsResultCallback {
    }

    public static void d(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean e(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
