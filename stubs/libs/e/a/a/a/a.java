package e.a.a.a;

import android.content.Context;
import android.widget.Toast;

/** R8's outline helper (com.android.tools.r8.GeneratedOutlineSupport): u toasts an error's message. */
public final class a {
    private a() {
    }

    public static void u(Object error, Context context, int duration) {
        Toast.makeText(context, ((Throwable) error).getMessage(), duration).show();
    }
}
