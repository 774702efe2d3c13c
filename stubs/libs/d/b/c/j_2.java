package d.b.c;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Shrunk name of androidx.appcompat.app.AlertDialog. */
public final class j_2 {
    private j_2() {
    }

    /** AlertDialog.Builder: the fields of its params a are applied in a() (= create()). */
    public static class a {
        public final Params a = new Params();
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public AlertDialog a() {
            return new AlertDialog.Builder(context)
                    .setTitle(a.e)
                    .setMessage(a.g)
                    .setPositiveButton(a.h, a.i)
                    .setNegativeButton(a.j, a.k)
                    .create();
        }
    }

    /** AlertController.AlertParams: title, message, positive and negative button. */
    public static class Params {
        public CharSequence e, g, h, j;
        public DialogInterface.OnClickListener i, k;
    }
}
