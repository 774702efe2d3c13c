/*
 * Tests the push-message path end to end. push() sends the messaging RECEIVE broadcast with the
 * given key/value extras, picks up the FCMMessageReceiverService start that the broadcast causes,
 * runs that service until it stops itself, and returns the one notification it posted, if any.
 * Tests check the notification's title and icon, send its content intent and compare describe()'s
 * one-line form of the started intent. stored() reads the service's notification table. The
 * status_app preferences hold the "notifications" switch and the "noti" flag, which a push sets to
 * "true" and opening the bell's list sets to "false".
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bralarex.motivationalquotesinenglish.backend.TestBackend;
import com.bralarex.motivationalquotesinenglish.notification.FCMMessageReceiverService;
import com.bralarex.motivationalquotesinenglish.notification.NotificationActivity;
import com.bumptech.glide.Glide;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String IMG = "https://content-server.example/app/quotesinenglish/images/q1002.png";
    private static final String PROMO_IMG = "https://quotes-api.example/app/abdulkalam/images/app82.png";
    /**
     * Filled in setUp for each test: the application, its NotificationManager and the status_app
     * preferences.
     */
    private Application app;
    private NotificationManager manager;
    private SharedPreferences status;

    @Before
    public void setUp() {
        AppProviders.install();
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        status = app.getSharedPreferences("status_app", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void imagePushIsShownStoredFlaggedAndItsTapOpensTheQuote() {
        // fresh gives the URL a query of its own, so fetches counts only this test's downloads of
        // the image.
        String img = fresh(IMG);
        // push takes alternating key and value strings.
        Notification n = push("type", "image", "title", "Success", "image", img, "imageid", "1002", "imagename", "Keep Going");
        // For an image push, the shown title is the given title followed by " Quotes".
        assertEquals("Success Quotes", n.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(n.getLargeIcon());
        // The large icon's image is fetched exactly once.
        assertEquals(1, fetches(img));
        assertEquals("ImageViewActivity author='' bgcolor='' cname='Success' id=1002 image='" + img
                + "' name='Keep Going' text='' type='image'", tap(n));
        // catid is empty for an image push, so coalesce puts the imageid 1002 in the third field.
        assertEquals("image|Success|1002", stored().get(0));
        assertEquals("true", status.getString("noti", null));
    }

    @Test
    public void eachTypeOpensItsTargetWithItsExtras() {
        assertEquals("CategoriesQuotesViewActivity catname='Motivation' id=3 imageurl='" + IMG + "'",
                tap(push("type", "text", "title", "Motivation", "body", "New quotes", "catid", "3", "image", IMG)));
        assertEquals("market://details?id=com.example.habits",
                tap(push("type", "app", "body", "Try it", "url", "com.example.habits")));
        assertEquals("QuoteAuthorActivity authorname='Maya Brooks' id=41",
                tap(push("type", "author", "body", "New", "authorid", "41", "authorname", "Maya Brooks")));
        Notification story = push("type", "story", "body", "Read", "storycatid", "21",
                "storycatname", "Inspiring Stories", "storytitle", "The Lighthouse Keeper");
        // A story push takes its shown title from storycatname.
        assertEquals("Inspiring Stories", story.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("StoryMainActivity id=21 titlename='Inspiring Stories'", tap(story));
        String promoImg = fresh(PROMO_IMG);
        Notification promo = push("type", "offer", "body", "Sale", "promotionurl", "https://example.com/sale",
                "promotionimage", promoImg);
        assertNotNull(promo.getLargeIcon());
        assertEquals(1, fetches(promoImg));
        assertEquals("https://example.com/sale", tap(promo));
        // Five pushes of five types give five stored rows, so every type is stored.
        assertEquals(5, stored().size());
    }

    @Test
    public void displayOffStillStoresAndFlags() {
        // commit() writes synchronously, so the switch is off before the service reads it.
        status.edit().putString("notifications", "false").commit();
        assertNull(push("type", "text", "title", "Life", "body", "Quiet", "catid", "2"));
        assertEquals("text|Life|2", stored().get(0));
        assertEquals("true", status.getString("noti", null));
    }

    @Test
    public void missingTypeOrBadIdStoresNothingButFlags() {
        push("type", "image", "title", "Success", "image", IMG, "imageid", "1002");
        // The flag is reset so the next check can show that even a push without a type sets it
        // back to "true".
        status.edit().putString("noti", "false").commit();
        assertNull(push("title", "No type", "catid", "2"));
        assertEquals("true", status.getString("noti", null));
        // "two" is not a number, so this push is not stored. The count stays at the single image
        // row.
        assertNull(push("type", "text", "title", "Bad", "catid", "two"));
        assertEquals(1, stored().size());
    }

    @Test
    public void bellListsStoredMessagesNewestFirstAndARowOpensItsTarget() {
        // Older is pushed first. The list shows newest first, so row 0 must be "Newer".
        push("type", "text", "title", "Motivation", "body", "Older", "catid", "3", "image", IMG);
        push("type", "author", "body", "Newer", "authorid", "42", "authorname", "Leo Hart");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
             ActivityController<NotificationActivity> list = openListFromBell(main)) {
            // Opening the list resets the flag to "false".
            assertEquals("false", status.getString("noti", null));
            RecyclerView rec = list.get().findViewById(R.id.rec);
            assertEquals("Newer", body(rec, 0));
            assertEquals("Older", body(rec, 1));
            // getChildAt(1) is the second laid-out row, the older text push.
            rec.getChildAt(1).performClick();
            assertEquals("CategoriesQuotesViewActivity catname='Motivation' id=3 imageurl='" + IMG + "'",
                    describe(shadowOf(list.get()).getNextStartedActivity()));
        }
    }

    @Test
    public void bellBadgeShowsWhileUnreadAndNotAfterTheListWasOpened() {
        // One unread push, so the badge shows.
        push("type", "app", "body", "Try it", "url", "com.example.habits");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            View badge = bell(main).findViewById(R.id.notif_badge);
            assertEquals(View.VISIBLE, badge.getVisibility());
            // The list is taken through its full teardown and main is brought back as when
            // returning to it. The bell is then looked up again rather than reusing badge.
            openListFromBell(main).pause().stop().destroy();
            main.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, bell(main).findViewById(R.id.notif_badge).getVisibility());
        }
    }

    /** Delivers a data message as the messaging stand-in does; returns the notification it posted, or null. */
    private Notification push(String... pairs) {
        // cancelAll first, so getAllNotifications holds only this push's notification and the size
        // check below can rely on it.
        manager.cancelAll();
        // The action string that the messaging library's receiver listens for.
        Intent broadcast = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < pairs.length; i += 2) broadcast.putExtra(pairs[i], pairs[i + 1]);
        app.sendBroadcast(broadcast);
        // Broadcasts are delivered on the main looper. Idling lets the receiver run, and
        // Robolectric records the service start instead of running it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FCMMessageReceiverService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1. The service works off the main thread,
        // so the test waits up to 30 s for stopSelf.
        FCMMessageReceiverService service = Robolectric.buildService(FCMMessageReceiverService.class, started)
                .create().startCommand(0, 1).get();
        MainLooper.idleUntil(() -> shadowOf(service).isStoppedBySelf(), Duration.ofSeconds(30));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertTrue(shown.size() <= 1);
        return shown.isEmpty() ? null : shown.get(0);
    }

    private String tap(Notification n) {
        // Every push is expected on the "FCM_CHANNEL_ID" channel.
        assertEquals("FCM_CHANNEL_ID", n.getChannelId());
        try {
            // Sending the PendingIntent makes Robolectric record the activity start on the
            // application, and the next idle delivers it.
            n.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return describe(shadowOf(app).getNextStartedActivity());
    }

    /** The target (screen, or the link of a view intent) and the extras, sorted; strings quoted. */
    private static String describe(Intent intent) {
        // With a component, the regex ".*\." strips everything up to the last dot, so a name such
        // as ".notification.NotificationActivity" becomes "NotificationActivity". Without one, the
        // data string (a link) is used.
        StringBuilder out = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getShortClassName().replaceAll(".*\\.", "") : intent.getDataString());
        // The TreeSet sorts the keys, so the string has a stable order. Null extras give an empty
        // set.
        TreeSet<String> keys = new TreeSet<>(intent.getExtras() == null ? new TreeSet<>() : intent.getExtras().keySet());
        for (String k : keys) {
            Object v = intent.getExtras().get(k);
            // Strings are quoted and other values are written bare, as in "id=3".
            out.append(' ').append(k).append('=').append(v instanceof String ? "'" + v + "'" : v);
        }
        return out.toString();
    }

    /** The URL with a query of its own, so its fetches can be counted in the shared request log. */
    private static String fresh(String url) {
        // nanoTime makes each call's query different.
        return url + "?push=" + System.nanoTime();
    }

    private static int fetches(String url) {
        return TestBackend.requests(url.replaceFirst("https://[^/]+", "")).size();
    }

    /** The stored messages, newest first, as "type|title|catid or imageid". */
    private static List<String> stored() {
        List<String> rows = new ArrayList<>();
        // coalesce takes catid and falls back to imageid. "order by id desc" puts the newest
        // first.
        try (Cursor c = FCMMessageReceiverService.notificationDatabase.query(
                "select type, title, coalesce(catid, imageid) from notificationquotes order by id desc", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        }
        return rows;
    }

    private static View bell(ActivityController<MainActivity> main) {
        // Idling first lets any menu work posted to the main looper finish before the toolbar menu
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = main.get().findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.action_notifications).getActionView();
    }

    private ActivityController<NotificationActivity> openListFromBell(ActivityController<MainActivity> main) {
        bell(main).performClick();
        // The bell's click only records the intent, so NotificationActivity is built from it by
        // hand.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        // main is paused before the list is built and stopped after it, the order used when one
        // activity covers another.
        main.pause();
        ActivityController<NotificationActivity> list = Robolectric.buildActivity(NotificationActivity.class, open).setup();
        main.stop();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String body(RecyclerView rec, int position) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // sits at its top.
        return ((TextView) rec.getChildAt(position).findViewById(R.id.notiBody)).getText().toString();
    }
}
