package d.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Shrunk name of NotificationCompat.Builder. Fields t (its notification: t.icon = small icon),
 * g (content intent) and r (timeout) are applied in a() (= build()).
 */
public class l_2 extends NotificationCompat.Builder {
    public final Notification t = new Notification();
    public PendingIntent g;
    public long r;

    public l_2(Context context, String channelId) {
        super(context, channelId);
    }

    public Notification a() {
        setSmallIcon(t.icon);
        setContentIntent(g);
        setTimeoutAfter(r);
        return build();
    }

    public void c(boolean autoCancel) {
        setAutoCancel(autoCancel);
    }

    public void d(CharSequence text) {
        setContentText(text);
    }

    public void e(CharSequence title) {
        setContentTitle(title);
    }

    public void f(Bitmap icon) {
        setLargeIcon(icon);
    }

    /** setStyle; a BigPictureStyle's picture field b is applied first. */
    public void g(NotificationCompat.Style style) {
        if (style instanceof j_2) {
            ((j_2) style).bigPicture(((j_2) style).b);
        }
        setStyle(style);
    }
}
