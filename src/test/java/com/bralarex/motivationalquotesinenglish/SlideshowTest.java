/*
 * Opens the slideshow from a tap on MainActivity's Home grid in Robolectric, then works its pager
 * and buttons. Each test checks the favourites database, toasts, started intents, files on
 * external storage and TestBackend's per-quote counters. openAt must run first in every test,
 * since it sets the controller and activity fields that tearDown and the helpers read. Backend and
 * image work finish asynchronously, so checks poll the main looper through MainLooper.idleUntil,
 * bounded by WAIT, rather than asserting at once.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bralarex.motivationalquotesinenglish.backend.TestBackend;

import app.quotes.ui2.HomeFragment;
import app.quotes.ui2.ImageSliderFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The slideshow opened from a tap on Home's grid, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    /**
     * Time limit passed to every MainLooper.idleUntil call in this class.
     */
    private static final Duration WAIT = Duration.ofSeconds(30);
    /**
     * Set by openAt; stays null when a test fails before opening, which tearDown checks for.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before any activity is built, since openAt builds MainActivity only afterwards.
        AppProviders.install();
        // Both storage permissions count as held from the start, so the download is not held up by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Ends the activity in lifecycle order before Glide's singleton is torn down, so the next
        // test starts with a fresh Glide.
        if (controller != null) controller.pause().stop().destroy();
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void slideshowSwipesLikesDownloadsSharesOpensLinksAndCloses() throws IOException {
        ImageSliderFragment slideshow = openAt(1);
        slideshow.viewPager.setCurrentItem(2, false); // a swipe, without its settle animation
        // quoteId must follow the pager alone; page 2 of a slideshow opened at position 1 is quote
        // 1010, whose counters the rest of the test reads.
        assertEquals(1010, slideshow.quoteId);

        // Each counter is read just before its action and compared relatively, so counts left by
        // other tests do not matter.
        int likes = TestBackend.counter("quotes", 1010, "like");
        slideshow.favButton.performClick();
        assertEquals(1, ImageSliderFragment.favoriteDatabase.favoriteDao().isFavorite(1010));
        assertEquals(activity.getString(R.string.strFavorite), ShadowToast.getTextOfLatestToast());
        // The like reaches the backend asynchronously, so the test polls for at least one more
        // like.
        awaitCounter("like", likes + 1);
        slideshow.favButton.performClick();
        assertEquals(0, ImageSliderFragment.favoriteDatabase.favoriteDao().isFavorite(1010));
        // The unlike must bring the count back exactly to its start, which awaitCounter's at-least
        // check could not show.
        MainLooper.idleUntil(() -> TestBackend.counter("quotes", 1010, "like") == likes, WAIT);

        int downloads = TestBackend.counter("quotes", 1010, "download");
        slideshow.downloadButton.performClick();
        // Waits for the download toast before listing the folder.
        MainLooper.idleUntil(() -> activity.getString(R.string.strDownload).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Quotes Guru").listFiles();
        // Exactly one file: the download writes one image and nothing else.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // Reads the first four bytes big-endian into one int, so the check is on content: they
            // must be the start of the PNG signature, not just a .png name.
            assertEquals(0x89504e47, in.read() << 24 | in.read() << 16 | in.read() << 8 | in.read());
        }
        awaitCounter("download", downloads + 1);

        int shares = TestBackend.counter("quotes", 1010, "share");
        slideshow.shareButton.performClick();
        System.gc(); // Picasso holds its target weakly: the share must still arrive
        // A null package means the plain share reaches the chooser with no target app set.
        assertSharedImage(null);
        slideshow.whatsappButton.performClick();
        assertSharedImage("com.whatsapp");
        // Both share buttons count, so the share counter must rise by two.
        awaitCounter("share", shares + 2);

        int adClicks = TestBackend.counter("quotes", 1010, "adclick");
        // A tap on the shown page opens its quote's link and counts an ad click.
        currentPage(slideshow).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://link.example/offer/1010"), link.getData());
        awaitCounter("adclick", adClicks + 1);

        slideshow.getView().findViewById(R.id.bt_close).performClick();
        // The fragment is removed only once the main looper runs the pending transaction.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("slideshow"));
    }

    @Test
    public void everySwipeShowsItsQuoteAndHeartAndPlainLinksOpenNothing() {
        ImageSliderFragment slideshow = openAt(1);
        slideshow.favButton.performClick(); // 1011 saved
        currentPage(slideshow).performClick(); // its link is no URL
        assertNull(shadowOf(activity).getNextStartedActivity());
        // past the 11th page change the second interstitial is tried (none loads) and the pages still follow
        for (int change = 1; change <= 12; change++) {
            // Odd changes go to page 2 and even ones to page 1, so every change is a real move: 2,
            // 1, 2, 1 and so on.
            int page = change % 2 == 0 ? 1 : 2;
            slideshow.viewPager.setCurrentItem(page, false);
            assertEquals(slideshow.quoteList.get(page).id, slideshow.quoteId);
            // Page 1 holds the quote saved above, so its heart is filled; page 2's quote is not
            // saved, so its heart is white.
            assertEquals(page == 1 ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_white_24dp,
                    shadowOf(slideshow.favButton.getDrawable()).getCreatedFromResId());
        }
        // Only the end value of swipeCount after all twelve changes is checked, not its value at
        // each change.
        assertEquals(10, slideshow.swipeCount);
    }

    /** A download whose image does not load says so and leaves no file. */
    @Test
    public void downloadOfAnImageThatDoesNotLoadSaysSo() {
        ImageSliderFragment slideshow = openAt(1);
        slideshow.quoteText = ImageViewTest.GONE; // the shown quote's image URL
        slideshow.downloadButton.performClick();
        MainLooper.idleUntil(() -> activity.getString(R.string.strDownloadFailed).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Quotes Guru").listFiles();
        // listFiles gives null when the folder was never made, which also counts as no file.
        assertTrue(saved == null || saved.length == 0);
    }

    /** A download still running when the slideshow is closed ends without a crash and still tells the user. */
    @Test
    public void downloadOutlivesTheClosedSlideshow() {
        ImageSliderFragment slideshow = openAt(1);
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask work now queues on this paused executor, so the download cannot run until
        // runAll, after the slideshow is closed.
        ShadowPausedAsyncTask.overrideExecutor(background);
        slideshow.downloadButton.performClick();
        slideshow.getView().findViewById(R.id.bt_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("slideshow"));
        // Only now does the queued download run, with its fragment already gone.
        background.runAll();
        MainLooper.idleUntil(() -> activity.getString(R.string.strDownload).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // The file is still written although the fragment that started the download has been
        // removed.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Quotes Guru").listFiles().length);
    }

    /** MainActivity's Home grid, a tap on the image at position: the slideshow it opens. */
    private ImageSliderFragment openAt(int position) {
        // setup runs create, start, resume and visible; the looper is then idled so posted work
        // runs before Home is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Ten quotes is Home's first page; also waiting for the refresh to stop keeps the tap from
        // landing during a reload.
        MainLooper.idleUntil(() -> home.quotes.size() == 10 && !home.swipeRefresh.isRefreshing(), WAIT);
        FeedsTest.tap(home.recyclerView, position);
        ImageSliderFragment slideshow = (ImageSliderFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        // Every test starts on the quote at the tapped position.
        assertEquals(home.quotes.get(position).id, slideshow.quoteId);
        return slideshow;
    }

    /** The page the pager shows. */
    private static ImageView currentPage(ImageSliderFragment slideshow) {
        for (int i = 0; i < slideshow.viewPager.getChildCount(); i++) {
            View page = slideshow.viewPager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset, so
            // children are searched instead of being indexed by position.
            if (page.getLeft() == slideshow.viewPager.getScrollX()) return (ImageView) page;
        }
        throw new AssertionError("no current page");
    }

    private static void awaitCounter(String kind, int value) {
        // Reads only quote 1010's counters; at-least, so extra counts do not fail the wait.
        MainLooper.idleUntil(() -> TestBackend.counter("quotes", 1010, kind) >= value, WAIT);
    }

    /** Picasso's load ends in a chooser over an image/* send of the FileProvider's copy. */
    private void assertSharedImage(String targetPackage) {
        // A one-element array lets the lambda store the intent it polled for, since a lambda
        // cannot assign a local variable.
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call of this helper takes
        // up one chooser.
        MainLooper.idleUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null, WAIT);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(targetPackage, send.getPackage());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image comes through the app's FileProvider authority, not a file URI.
        assertEquals("com.bralarex.motivationalquotesinenglish.provider", image.getAuthority());
        // The text must carry a store link built from details?id= and this package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
    }
}
