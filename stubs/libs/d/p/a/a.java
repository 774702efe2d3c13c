package d.p.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/** Shrunk name of androidx.legacy.content.WakefulBroadcastReceiver: a = startWakefulService. */
public abstract class a extends WakefulBroadcastReceiver {
    public static ComponentName a(Context context, Intent intent) {
        return startWakefulService(context, intent);
    }
}
