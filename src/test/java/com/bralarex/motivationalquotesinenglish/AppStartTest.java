/*
 * Checks what starting the application does under Robolectric: the App subclass subscribes to a
 * messaging topic and creates the notification channel at once. The AppOpenManager is registered
 * only after the main looper runs, and it then counts MainActivity as started.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import com.bralarex.motivationalquotesinenglish.notification.App;
import com.bralarex.motivationalquotesinenglish.utils.AppOpenManager;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startSubscribesCreatesTheChannelAndStartsTheAppOpenAdOnceAdsAreReady() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertTrue(FirebaseMessaging.getSubscribedTopics().contains("englishcraze"));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("FCM_CHANNEL_ID"));

        // No AppOpenManager may exist before the looper runs; counting again after idling also
        // shows that exactly one is registered.
        assertEquals(0, appOpenManagers(app).size());
        shadowOf(Looper.getMainLooper()).idle(); // the ads stand-in reports "initialized"
        List<AppOpenManager> managers = appOpenManagers(app);
        assertEquals(1, managers.size());
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // setup() starts MainActivity once, so the count of started and not yet stopped
            // activities reads 1.
            assertEquals(1, managers.get(0).startedActivities);
        }
    }

    private static List<AppOpenManager> appOpenManagers(Application app) {
        List<AppOpenManager> found = new ArrayList<>();
        // Application keeps its lifecycle callbacks in a private list with no getter, so the list
        // is read by reflection.
        for (Object c : ReflectionHelpers.<List<?>>getField(app, "mActivityLifecycleCallbacks")) {
            if (c instanceof AppOpenManager) found.add((AppOpenManager) c);
        }
        return found;
    }
}
