/*
 * Runs once per process at start-up. It subscribes the device to a push topic, starts the ads SDK,
 * and on Android 8 and later registers the channel that push notifications are posted to.
 */
package com.bralarex.motivationalquotesinenglish.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bralarex.motivationalquotesinenglish.utils.AppOpenManager;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().subscribeToTopic("englishcraze");
        // Set up the app-open ad manager once the ads SDK reports it is initialized
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                new AppOpenManager(App.this);
            }
        });
        // Channel used by the push notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "FCM_CHANNEL_ID" must match the channel id FCMMessageReceiverService passes
            // to NotificationCompat.Builder. High importance allows heads-up display. Creating a
            // channel that already exists leaves it unchanged, so repeating this on every start
            // does no harm.
            NotificationChannel fcmchannel= new NotificationChannel("FCM_CHANNEL_ID","FCM_Channel", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(fcmchannel);
        }
    }
}
