/*
 * Static helpers shared by screens: one converts density-independent sizes to pixels, and two
 * style the status bar of a given activity.
 */
package app.quotes.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the display density and Math.round picks the nearest whole
        // pixel, e.g. 8 dp at density 2.75 gives 22.0, so 22 px, and 3 dp gives 8.25, so 8 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Paints the status bar with the given colour resource.
     */
    public static void setSystemBarColor(Activity activity, int colorRes) {
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Dark status bar icons, for the light bar colour.
     */
    public static void setSystemBarLight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing the flag into the current visibility keeps any other system UI flags already
            // set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
