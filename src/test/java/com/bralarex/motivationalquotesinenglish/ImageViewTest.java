/*
 * Robolectric tests of the single-image screen, opened two ways: by tapping the notification an
 * "image" push posts, and by clicking a row in the favourites list. Most steps wait on the main
 * looper with MainLooper.idleUntil until an image has loaded, a toast has appeared or the backend
 * has counted a new request, and each wait is bounded by WAIT. Downloads and shares are checked by
 * reading the first four bytes of the saved or shared file against the PNG signature.
 * AppProviders.install runs before each test, and Glide is torn down after it.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralarex.motivationalquotesinenglish.backend.TestBackend;
import com.bralarex.motivationalquotesinenglish.notification.FCMMessageReceiverService;
import com.bralarex.motivationalquotesinenglish.ui.FavoriteActivity;
import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The single image screen, from an "image" push and from a favourite image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewTest {
    /**
     * Upper bound for every idleUntil wait in this class, so a load that never finishes fails the
     * test instead of hanging it.
     */
    static final Duration WAIT = Duration.ofSeconds(30);
    /**
     * Prefix to which an image id and ".png" are appended, e.g. 1009 gives ".../images/q1009.png".
     */
    static final String IMAGES = "https://content-server.example/app/quotesinenglish/images/q";
    /** An image URL the backend answers with 404 (its route for a list page past the end). */
    static final String GONE = "https://content-server.example/app/quotesinenglish/images/fetch_quotes.php?page=99";

    @Before
    public void setUp() {
        // one shared storage as on a device (Robolectric puts the public folders elsewhere)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        AppProviders.install();
    }

    @After
    public void tearDown() {
        // Resets Glide's process-wide instance so that image loads and caches from one test do not
        // carry into the next.
        Glide.tearDown();
    }

    @Test
    public void imageFromAPush() throws Exception {
        // Data of a push of type "image"; RemoteMessage is built straight from this Bundle, so
        // onMessageReceived runs as if the message had arrived.
        Bundle data = new Bundle();
        data.putString("type", "image");
        data.putString("title", "Success");
        data.putString("imageid", "1009");
        data.putString("imagename", "Focus");
        data.putString("image", IMAGES + "1009.png");
        Robolectric.setupService(FCMMessageReceiverService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification's PendingIntent can hold a stack of intents; the last one is the screen
        // the tap brings up.
        Intent[] tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();
        ImageViewActivity a = Robolectric.buildActivity(ImageViewActivity.class, tap[tap.length - 1]).setup().get();
        // Setting up the activity already requests a permission, with request code 112.
        assertEquals(112, shadowOf(a).getLastRequestedPermission().requestCode);
        // Drops whatever setup started, so the null check after the image click sees only what
        // that click starts.
        shadowOf(a).clearNextStartedActivities();
        MainLooper.idleUntil(() -> loaded(a.fullImageView), WAIT);

        a.fullImageView.performClick(); // a push names no link
        assertNull(shadowOf(a).getNextStartedActivity());

        // Each favourite click must reach the backend ("likeplus", then "likeminus" for 1009);
        // then the database flag (1 or 0) and the filled or outline icon must follow it.
        clickPosts(a.favButton, "likeplus", 1009);
        assertEquals(a.getString(R.string.strFavorite), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImageViewActivity.favoriteDatabase.favoriteDao().isFavorite(1009));
        assertEquals(true, shows(a.favButton.getDrawable(), R.drawable.ic_favorite_black_24dp));
        clickPosts(a.favButton, "likeminus", 1009);
        assertEquals(0, ImageViewActivity.favoriteDatabase.favoriteDao().isFavorite(1009));
        assertEquals(true, shows(a.favButton.getDrawable(), R.drawable.ic_favorite_white_24dp));

        // The download must end with the strDownload toast and exactly one file in "Quotes Adda"
        // under external storage, starting with the PNG signature.
        a.downloadButton.performClick();
        MainLooper.idleUntil(() -> a.getString(R.string.strDownload).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Quotes Adda").listFiles();
        assertEquals(1, saved.length);
        assertPng(new FileInputStream(saved[0]));

        // Share goes through a chooser whose inner intent must send a PNG from the provider; the
        // WhatsApp button starts the same send directly, aimed at package com.whatsapp.
        clickPosts(a.shareButton, "share", 1009);
        assertSharedPng(a, chosen(a));
        a.whatsappButton.performClick();
        assertEquals("com.whatsapp", assertSharedPng(a, shadowOf(a).getNextStartedActivity()).getPackage());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no WhatsApp on this device
        a.whatsappButton.performClick();
        assertEquals(a.getString(R.string.strWhatsappNotInstalled), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A favourite image with a stored link: clicking the image must post "imageadsview" for 1010
     * and open that link with ACTION_VIEW.
     */
    @Test
    public void favouriteImageOpensItsLink() {
        String link = "https://link.example/offer/1010";
        FavoritesTest.save(1010, "image", "Be Kind", "#FFFFFF", "Kindness costs nothing.", link);
        FavoriteActivity list = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the only row is clicked once it exists.
        MainLooper.idleUntil(() -> rows.getChildCount() == 1, WAIT);
        rows.getChildAt(0).performClick();
        // Started with the intent the list's row click produced, as the real navigation would.
        ImageViewActivity a = Robolectric.buildActivity(ImageViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        clickPosts(a.fullImageView, "imageadsview", 1010);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(link), open.getData());
    }

    /** A download whose image does not load says so and leaves no file. */
    @Test
    public void downloadOfAnImageThatDoesNotLoadSaysSo() {
        // Opens the screen directly with just an id and an image URL, with no push or list in
        // between.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("id", 1009).putExtra("image", GONE);
        ImageViewActivity a = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        a.downloadButton.performClick();
        MainLooper.idleUntil(() -> a.getString(R.string.strDownloadFailed).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Quotes Adda").listFiles();
        // A folder that was never created gives null from listFiles, an empty one gives length 0;
        // both mean nothing was saved.
        assertTrue(saved == null || saved.length == 0);
    }

    /**
     * True once the view holds a BitmapDrawable that was not made from the image_2 resource, i.e.
     * the requested image has replaced that resource.
     */
    static boolean loaded(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && !shows(d, R.drawable.image_2);
    }

    /** Whether the drawable was made from that resource. */
    static boolean shows(Drawable d, int res) {
        // Drawables created from the same resource share one ConstantState, so comparing that
        // reference identifies the source without comparing pixels; a null drawable gives false.
        return d != null && d.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(res).getConstantState();
    }

    /**
     * Asks TestBackend for the requests matching e.g. "?apicall=likeplus id=1009" and returns how
     * many there are.
     */
    static int posts(String apicall, int id) {
        return TestBackend.requests("?apicall=" + apicall + " id=" + id).size();
    }

    /** Clicks the view and waits until the backend got that counter for the id. */
    static void clickPosts(View view, String apicall, int id) {
        // Counting before the click means the wait ends only on a new request, not on one left by
        // an earlier click of the same kind.
        int before = posts(apicall, id);
        view.performClick();
        MainLooper.idleUntil(() -> posts(apicall, id) > before, WAIT);
    }

    /** The intent the activity started through a chooser. */
    static Intent chosen(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A share of a PNG through the app's FileProvider. */
    static Intent assertSharedPng(Context context, Intent send) throws IOException {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be served by the app's own provider authority.
        assertEquals("com.bralarex.motivationalquotesinenglish.provider", stream.getAuthority());
        // read through the provider's descriptor, left open: closing a ParcelFileDescriptor fails on this JVM
        assertPng(new FileInputStream(context.getContentResolver().openFileDescriptor(stream, "r").getFileDescriptor()));
        return send;
    }

    /**
     * Takes ownership of the stream and closes it even when an assertion fails.
     */
    static void assertPng(InputStream in) throws IOException {
        try (InputStream png = in) {
            byte[] head = new byte[4];
            // Exactly four bytes must be read; a shorter file fails here before the signature is
            // compared.
            assertEquals(4, png.read(head));
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }
}
