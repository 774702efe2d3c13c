/*
 * Robolectric tests of MainActivity's dialogs: the rating dialog on back press, the promotion
 * dialog gated by days and launches kept in the "promo_dialogs" preferences, the in-app update
 * snackbar, and the storage-permission rationale. start() records each activity's controller so
 * tearDown can close all of them, which lets one test open several activities in turn. Clicks are
 * followed by idling the main looper so that posted dismissals and launches happen before the
 * assertions.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.play.core.install.model.InstallStatus;

import app.quotes.misc.PromoDialogs;
import app.quotes.prefs.AppPreferences;
import app.quotes.ui.AppInfoResponseListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {
    /**
     * The permission whose rationale flag start() sets.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    /**
     * The promotion state file, edited directly to preset launch counts and the first-launch time.
     */
    private final SharedPreferences promo = RuntimeEnvironment.getApplication()
            .getSharedPreferences("promo_dialogs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        AppProviders.install();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : controllers) controller.close();
        Glide.tearDown();
    }

    /**
     * The rationale flag is set before setup() because setup already decides on the permission:
     * true shows the rationale dialog first, false requests the permission at once.
     */
    private MainActivity start(boolean rationale) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, rationale);
        controllers.add(controller);
        return controller.setup().get();
    }

    /**
     * A fresh activity's first back press must show the rating dialog.
     */
    private MainActivity backPressed() {
        MainActivity activity = start(false);
        activity.onBackPressed();
        assertTrue(activity.ratingDialog.isShowing());
        return activity;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts every dialog shown so far in the test that has a promo_image view, including ones
     * already dismissed.
     */
    private static int promosShown() {
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.promo_image) != null) shown++;
        return shown;
    }

    /**
     * "Never" finishes the activity and stores "TRUE" under NOT_RATE_APP; a later activity then
     * finishes on back without showing the dialog.
     */
    @Test
    public void ratingDialogOnBackNeverStopsAsking() {
        MainActivity activity = backPressed();
        click(activity.ratingDialog, R.id.btn_never);
        assertTrue(activity.isFinishing());
        assertEquals("TRUE", new AppPreferences(activity).getString("NOT_RATE_APP"));

        MainActivity again = start(false);
        again.onBackPressed();
        assertFalse(again.ratingDialog.isShowing());
        assertTrue(again.isFinishing());
    }

    /**
     * Each choice on a fresh activity: later closes and finishes, cancel only closes, the back key
     * closes and finishes, and rate opens the store page for this package.
     */
    @Test
    public void ratingDialogLaterCancelBackKeyAndRate() {
        MainActivity later = backPressed();
        click(later.ratingDialog, R.id.btn_later);
        assertFalse(later.ratingDialog.isShowing());
        assertTrue(later.isFinishing());

        MainActivity cancel = backPressed();
        click(cancel.ratingDialog, R.id.btn_cancel);
        assertFalse(cancel.ratingDialog.isShowing());
        assertFalse(cancel.isFinishing());

        MainActivity back = backPressed();
        back.ratingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(back.ratingDialog.isShowing());
        assertTrue(back.isFinishing());

        MainActivity rate = backPressed();
        click(rate.ratingDialog, R.id.btn_rate);
        assertFalse(rate.ratingDialog.isShowing());
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + rate.getPackageName(), store.getDataString());
    }

    @Test
    public void promotionShowsOnceDaysAndLaunchesHavePassed() {
        // Presets two launches and a first launch three days ago before starting; exactly one
        // promotion dialog must appear, and clicking its image closes it and opens that app's
        // store page.
        promo.edit().putLong("launch_count", 2)
                .putLong("first_launch", System.currentTimeMillis() - 3 * PromoDialogs.DAY_MILLIS).commit();
        MainActivity activity = start(false);
        MainLooper.idleUntil(() -> promosShown() == 1, Duration.ofSeconds(30));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.promo_image);
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.habits",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promotionWaitsForItsDaysAndLaunchesAndIgnoresMalformedReplies() {
        MainActivity activity = start(false);
        // The wait ends once startup has recorded launch 1, so the counts below start from a known
        // state.
        MainLooper.idleUntil(() -> promo.getLong("launch_count", 0) == 1, Duration.ofSeconds(30));
        // Replies go straight to the listener with delaydays and delaylaunches as strings, so each
        // case can be tried without the network.
        AppInfoResponseListener listener = new AppInfoResponseListener(activity);
        String reply = "{\"result\":[{\"id\":9,\"type\":\"app\",\"delaydays\":\"%s\",\"delaylaunches\":\"%s\","
                + "\"image\":\"https://quotes-api.example/app/quotesinenglish/images/promo1.png\",\"url\":\"https://example.com\"}]}";
        // With one launch recorded: 0 days and 4 launches shows nothing; 1 day and 3 launches
        // shows nothing until first_launch is moved one day back, and then it shows.
        listener.onResponse(String.format(reply, "0", "4"));
        assertEquals(0, promosShown());
        listener.onResponse(String.format(reply, "1", "3"));
        assertEquals(0, promosShown());
        promo.edit().putLong("first_launch", promo.getLong("first_launch", 0) - PromoDialogs.DAY_MILLIS).commit();
        listener.onResponse(String.format(reply, "1", "3"));
        assertEquals(1, promosShown());
        // A further reply for the same id 9 adds no second dialog.
        listener.onResponse(String.format(reply, "0", "1"));
        assertEquals(1, promosShown());

        // Not JSON, an empty result, an entry with only an id, and a non-numeric delaydays under a
        // new id; none of them may throw or show a dialog.
        for (String malformed : new String[]{"<html>", "{\"result\":[]}", "{\"result\":[{\"id\":10}]}",
                String.format(reply, "soon", "1").replace("\"id\":9", "\"id\":10")}) {
            listener.onResponse(malformed);
        }
        assertEquals(1, promosShown());
    }

    @Test
    public void installActionAppearsOnlyOnceTheUpdateIsDownloaded() {
        MainActivity activity = start(false);
        shadowOf(Looper.getMainLooper()).idle();
        // No snackbar action may exist before the update is downloaded.
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_action));
        activity.appUpdateManager.setDownloaded();
        shadowOf(Looper.getMainLooper()).idle();
        Button install = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.update_restart), install.getText().toString());
        // One-element array so the lambda can store the status it receives.
        int[] status = {0};
        activity.appUpdateManager.registerListener(s -> status[0] = s.installStatus());
        install.performClick();
        assertEquals(InstallStatus.INSTALLED, status[0]);
    }

    /**
     * Asserts that nothing was requested while the rationale dialog is up, presses the given
     * button, and checks that the dialog has closed.
     */
    private static AlertDialog rationale(MainActivity activity, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void storageRationaleOkAsksForThePermission() {
        // OK must request exactly the storage permission with the activity's own request code.
        MainActivity activity = start(true);
        rationale(activity, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        assertEquals(activity.permissionRequestCode, request.requestCode);
    }

    @Test
    public void storageRationaleCancelOnlyDismisses() {
        // Cancel requests nothing, while an activity started without the rationale flag requests
        // the permission at once with its code.
        MainActivity activity = start(true);
        rationale(activity, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        MainActivity noRationale = start(false);
        assertEquals(noRationale.permissionRequestCode, shadowOf(noRationale).getLastRequestedPermission().requestCode);
    }
}
