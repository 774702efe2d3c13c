package d.i.b;

import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/** Shrunk name of NotificationCompat.BigPictureStyle: field b = the picture (applied by l_2.g), d = bigLargeIcon. */
public class j_2 extends NotificationCompat.BigPictureStyle {
    public Bitmap b;

    public void d(Bitmap icon) {
        bigLargeIcon(icon);
    }
}
