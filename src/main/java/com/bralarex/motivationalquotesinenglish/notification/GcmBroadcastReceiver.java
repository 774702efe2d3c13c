/*
 * Forwards each received broadcast to FCMMessageReceiverService, holding a wake lock so the device
 * stays awake until the service has started.
 */
package com.bralarex.motivationalquotesinenglish.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hand the broadcast over to the messaging service
        ComponentName comp = new ComponentName(context.getPackageName(),
                FCMMessageReceiverService.class.getName());
        startWakefulService(context, intent.setComponent(comp));
        // Reports success back to the sender when the broadcast is ordered.
        setResultCode(Activity.RESULT_OK);
    }


}
