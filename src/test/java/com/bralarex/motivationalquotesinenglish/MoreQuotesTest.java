/*
 * Tests for the quote list screen, QuoteMainActivity for a More category and its subclass
 * QuoteAuthorActivity for an author. quotes() builds the screen with its id and title extras and
 * waits for page 1. actionsCount then taps copy, share, save and favorite on the first card, waits
 * for TestBackend's four counters for that entity and quote to rise by one, unlikes, and waits for
 * like to drop back. The third test calls onRefresh and loadNextPage directly and checks the
 * request log, then rebuilds the screen offline.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.room.Room;

import com.bralarex.motivationalquotesinenglish.backend.TestBackend;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.bralarex.motivationalquotesinenglish.more.QuoteAuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.QuoteMainActivity;
import com.bumptech.glide.Glide;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The quotes of a "more" category and the quotes of an author, with the counters of their cards. */
@RunWith(RobolectricTestRunner.class)
public class MoreQuotesTest {
    private static final Duration WAIT = Duration.ofSeconds(60);
    /**
     * The order matches before[] in actionsCount. Index 3 is "like", which the unlike check reads
     * back.
     */
    private static final String[] KINDS = {"copy", "share", "download", "like"};

    @Before
    public void setUp() {
        AppProviders.install();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void moreCategoryQuotesShowAndTheirActionsPostTheMoreCounters() {
        QuoteMainActivity activity = quotes(QuoteMainActivity.class, "titlename", 23, "Life Lessons");
        assertNotNull(row(activity, 1).findViewById(R.id.iv_images));
        actionsCount(activity, "Listen more than you speak.", 3001, "morequotes");
        FeedsTest.assertUpToMain(activity);
    }

    @Test
    public void authorQuotesShowAndTheirActionsPostTheAuthorCounters() {
        QuoteMainActivity activity = quotes(QuoteAuthorActivity.class, "authorname", 41, "Maya Brooks");
        assertNotNull(row(activity, 1).findViewById(R.id.iv_images));
        actionsCount(activity, "Work on what you can change.", 5001, "authorquotes");
        FeedsTest.assertUpToMain(activity);
    }

    @Test
    public void refreshReloadsPageOnePastTheLastPageSaysNoMoreItemsAndOfflineShowsTheNoConnectionLayout() {
        QuoteMainActivity activity = quotes(QuoteMainActivity.class, "titlename", 24, "Daily Wisdom");
        // The number of page-1 requests for id 24 made so far. The refresh must add exactly one.
        int asked = TestBackend.requests("fetch_more_quotes.php?page=1 id=24").size();
        activity.onRefresh();
        // loading is polled because it goes false only once the reply has been handled.
        MainLooper.idleUntil(() -> !activity.loading, WAIT);
        // a pull shows page 1 again in place of the list
        assertEquals(asked + 1, TestBackend.requests("fetch_more_quotes.php?page=1 id=24").size());
        assertEquals(2, activity.quotes.size());

        activity.loadNextPage();
        MainLooper.idleUntil(() -> !activity.loading, WAIT);
        assertFalse(TestBackend.requests("fetch_more_quotes.php?page=2 id=24").isEmpty());
        // past the last page: the list ends with a message, keeps its quotes and asks that page again next time
        assertEquals(2, activity.quotes.size());
        assertEquals(2, activity.pageNumber);
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
        assertEquals("No More Items Available", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A fresh screen is built from the same intent, after the network has been set to none.
        QuoteMainActivity offline = Robolectric.buildActivity(QuoteMainActivity.class, activity.getIntent()).setup().get();
        assertEquals(View.VISIBLE, offline.noConnectionLayout.getVisibility());
        assertEquals(View.GONE, offline.recyclerView.getVisibility());
        // loading stays false because the offline screen starts no request.
        assertFalse(offline.loading);
    }

    /** The screen started as the More hub or the author list starts it, once its first page is in. */
    private static QuoteMainActivity quotes(Class<? extends QuoteMainActivity> screen, String titleKey, int id, String title) {
        // The title extra key differs by screen: "titlename" for a category and "authorname" for
        // an author.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra(titleKey, title);
        QuoteMainActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // pageNumber 2 means page 1 has arrived and page 2 is the next to ask for. The child count
        // makes sure rows are bound.
        MainLooper.idleUntil(() -> activity.pageNumber == 2 && activity.recyclerView.getChildCount() > 0, WAIT);
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        return activity;
    }

    private static View row(QuoteMainActivity activity, int position) {
        // There is no scroll and no wait here. A position that is not laid out returns a null
        // holder, and the test throws.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Copy, share, download and like on the first card, then unlike: each posts its counter for that quote. */
    private static void actionsCount(QuoteMainActivity activity, String text, int id, String entity) {
        View card = row(activity, 0);
        assertEquals(text, ((TextView) card.findViewById(R.id.txtQuote)).getText().toString());
        int[] before = new int[KINDS.length];
        // Snapshot of the four counters, so each can later be checked for a rise of exactly one.
        for (int i = 0; i < KINDS.length; i++) before[i] = TestBackend.counter(entity, id, KINDS[i]);

        card.findViewById(R.id.ll_copy_quote).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the quote followed by a blank line and further text; only that prefix
        // is checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(text + "\n\n"));
        card.findViewById(R.id.ll_quote_share).performClick();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null); // MediaStore as the resolver's stub
        card.findViewById(R.id.ll_quote_save).performClick();
        card.findViewById(R.id.favBtn).performClick();
        // Opens the app's Room database by its name "myfavdb" on the test thread. isFavorite gives
        // 1 while the id is stored and 0 after removal.
        FavoriteDatabase favorites = Room.databaseBuilder(activity, FavoriteDatabase.class, "myfavdb")
                .allowMainThreadQueries().build();
        assertEquals(1, favorites.favoriteDao().isFavorite(id));
        for (int i = 0; i < KINDS.length; i++) {
            String kind = KINDS[i];
            int expected = before[i] + 1;
            // The counters are posted asynchronously, so each one is polled.
            MainLooper.idleUntil(() -> TestBackend.counter(entity, id, kind) == expected, WAIT);
        }
        // A second tap on favBtn removes the favorite, and the like counter must return to its
        // value from before the test.
        card.findViewById(R.id.favBtn).performClick();
        assertEquals(0, favorites.favoriteDao().isFavorite(id));
        MainLooper.idleUntil(() -> TestBackend.counter(entity, id, "like") == before[3], WAIT);
    }
}
