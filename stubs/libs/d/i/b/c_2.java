package d.i.b;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;

/** Shrunk static helper of androidx.core.app: D = NavUtils.getParentActivityIntent. */
public final class c_2 {
    private c_2() {
    }

    public static Intent D(Activity activity) {
        return NavUtils.getParentActivityIntent(activity);
    }
}
