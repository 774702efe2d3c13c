package d.i.b;

import androidx.core.app.NotificationCompat;

/** Shrunk name of NotificationCompat.BigTextStyle: d = bigText. */
public class k_2 extends NotificationCompat.BigTextStyle {
    public void d(CharSequence text) {
        bigText(text);
    }
}
