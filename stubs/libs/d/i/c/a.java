package d.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Shrunk name of androidx.core.content.ContextCompat. */
public final class a {
    private a() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
