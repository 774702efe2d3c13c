/*
 * Runs a story category screen (StoryMainActivity) and one story (StoryViewActivity) in
 * Robolectric against TestBackend. The tests check what the screens show, the intents they start,
 * bookmark rows in the favourites database and the backend's per-story counters. stories() builds
 * the category screen and waits for its first page; row() and chooser() then read rows and share
 * intents from it. Backend effects arrive asynchronously, so each check polls the main looper,
 * bounded by WAIT.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralarex.motivationalquotesinenglish.backend.TestBackend;
import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;
import com.bumptech.glide.Glide;

import app.quotes.list.StoryAdapter;

import java.time.Duration;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stories of a category, one story, the share and bookmark buttons of a story row. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * Time limit passed to every poll in this class.
     */
    private static final Duration WAIT = Duration.ofSeconds(60);
    /**
     * HTML story body handed in through the intent; the tests check that the screen shows its text
     * with the tags rendered away.
     */
    private static final String TEXT = "<p>Every night he lit the lamp, though no ship had passed in years.</p>"
            + "<p>One stormy night, <b>one did</b>.</p>";

    @Before
    public void setUp() {
        // Runs before any activity in the test is built.
        AppProviders.install();
    }

    @After
    public void tearDown() {
        // Glide's singleton is torn down so the next test starts with a fresh one.
        Glide.tearDown();
    }

    @Test
    public void storyCategoryListsItsStoriesRefreshReloadsAndATapOpensTheStory() {
        StoryMainActivity activity = stories(21);
        assertEquals("Inspiring Stories", activity.getSupportActionBar().getTitle().toString());
        assertEquals("The Second Try", ((TextView) row(activity, 1).findViewById(R.id.storyTitle)).getText().toString());
        // Counts the page-1 requests so far; the refresh below must add at least one more.
        int asked = TestBackend.requests("fetch_story_cat.php?page=1 id=21").size();
        assertTrue(asked > 0);

        // a pull shows page 1 again in place of the list
        activity.onRefresh();
        // Waits for a new page-1 request and for the spinner to stop, so the list checked next is
        // the reloaded one.
        MainLooper.idleUntil(() -> TestBackend.requests("fetch_story_cat.php?page=1 id=21").size() > asked
                && !activity.swipeRefresh.isRefreshing(), WAIT);
        // Still three stories after the reload, so page 1 was not appended a second time.
        assertEquals(3, activity.stories.size());
        FeedsTest.assertOnePageAsked(activity.recyclerView, activity.swipeRefresh, "fetch_story_cat.php?page="); // past the last page
        assertEquals(3, activity.stories.size());
        // The toast shown once no page is left.
        assertEquals("No More Items Available", ShadowToast.getTextOfLatestToast());

        int views = TestBackend.counter("stories", 7002, "view");
        // Tapping row 1 opens the story with all its fields as extras: id as an int, catid as a
        // string.
        row(activity, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7002, opened.getIntExtra("id", 0));
        assertEquals("21", opened.getStringExtra("catid"));
        assertEquals("Inspiring Stories", opened.getStringExtra("catname"));
        assertEquals("The Second Try", opened.getStringExtra("title"));
        assertEquals("6 Mar 2024", opened.getStringExtra("date"));
        assertEquals("https://backend.example/app/quotesinenglish/images/s7002.png", opened.getStringExtra("image"));
        assertTrue(opened.getStringExtra("text").startsWith("<p>She failed the exam once"));
        // Exact match: opening a story must add one view, no more.
        await(() -> TestBackend.counter("stories", 7002, "view"), views + 1);
    }

    @Test
    public void storyCategoryWithoutStoriesShowsTheEmptyViewAndOfflineTheNoConnectionLayout() {
        // Category 25 has no stories, so stories() returns as soon as page has moved past 1 with
        // the list still empty.
        StoryMainActivity empty = stories(25);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen takes its offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StoryMainActivity offline = Robolectric.buildActivity(StoryMainActivity.class, storiesIntent(21)).setup().get();
        // A short idle instead of stories(), whose wait needs page past 1; offline, page stays at
        // 1.
        MainLooper.idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, offline.noConnectionLayout.getVisibility());
        assertEquals(View.GONE, offline.recyclerView.getVisibility());
        assertEquals(1, offline.page);
    }

    @Test
    public void storyShowsItselfItsBookmarkAndShareCountAndItsCategoryLinkOpensTheCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryViewActivity.class)
                .putExtra("id", 7001).putExtra("catid", "21").putExtra("catname", "Inspiring Stories")
                .putExtra("title", "The Lighthouse Keeper").putExtra("date", "4 Mar 2024")
                .putExtra("image", "https://backend.example/app/quotesinenglish/images/s7001.png").putExtra("text", TEXT);
        // The screen is built here from the intent's extras alone.
        StoryViewActivity activity = Robolectric.buildActivity(StoryViewActivity.class, intent).setup().get();
        assertEquals("The Lighthouse Keeper", activity.titleView.getText().toString());
        assertEquals("Inspiring Stories", activity.categoryView.getText().toString());
        assertEquals("Published on 4 Mar 2024", activity.dateView.getText().toString());
        assertTrue(activity.textView.getText().toString().startsWith("Every night he lit the lamp"));
        // The body is shown rendered: it starts with the first paragraph's text and no tag is left
        // in it.
        assertFalse(activity.textView.getText().toString().contains("<b>"));

        int likes = TestBackend.counter("stories", 7001, "like");
        // action_save toggles: the first press saves 7001 and adds a like, the second removes it
        // and the like count returns to its start.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(1, StoryViewActivity.favoriteDatabase.favoriteDao().isFavorite(7001));
        assertEquals(activity.getString(R.string.strFavorite), ShadowToast.getTextOfLatestToast());
        await(() -> TestBackend.counter("stories", 7001, "like"), likes + 1);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(0, StoryViewActivity.favoriteDatabase.favoriteDao().isFavorite(7001));
        await(() -> TestBackend.counter("stories", 7001, "like"), likes);

        int shares = TestBackend.counter("stories", 7001, "share");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent shared = chooser(activity);
        // Shared text is the title, a blank line, then the story text.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("The Lighthouse Keeper\n\nEvery night"));
        await(() -> TestBackend.counter("stories", 7001, "share"), shares + 1);

        int views = TestBackend.counter("morecategories", 21, "view");
        // The category name opens StoryMainActivity with the same extras storiesIntent builds: an
        // int id and titlename.
        activity.categoryView.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryMainActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(21, category.getIntExtra("id", 0));
        assertEquals("Inspiring Stories", category.getStringExtra("titlename"));
        await(() -> TestBackend.counter("morecategories", 21, "view"), views + 1);
    }

    @Test
    public void storyRowSharesAndBookmarksItsStory() {
        StoryMainActivity activity = stories(21);
        View row = row(activity, 0);
        int shares = TestBackend.counter("stories", 7003, "share");
        row.findViewById(R.id.iv_share).performClick();
        String text = chooser(activity).getStringExtra(Intent.EXTRA_TEXT);
        // A row's share text also carries the category between dashes, unlike the story screen's
        // share.
        assertTrue(text, text.startsWith("Seeds\n\n--- Inspiring Stories ---\n\nAn old man planted trees"));
        await(() -> TestBackend.counter("stories", 7003, "share"), shares + 1);

        ImageView bookmark = row.findViewById(R.id.iv_save);
        int likes = TestBackend.counter("stories", 7003, "like");
        bookmark.performClick();
        assertEquals(1, StoryAdapter.favoriteDatabase.favoriteDao().isFavorite(7003));
        // The bookmark icon switches between the filled and white drawables with the saved state.
        assertEquals(R.drawable.ic_baseline_bookmark_24, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.strFavorite), ShadowToast.getTextOfLatestToast());
        await(() -> TestBackend.counter("stories", 7003, "like"), likes + 1);
        bookmark.performClick();
        assertEquals(0, StoryAdapter.favoriteDatabase.favoriteDao().isFavorite(7003));
        assertEquals(R.drawable.ic_baseline_bookmark_24_white, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        await(() -> TestBackend.counter("stories", 7003, "like"), likes);
    }

    private static Intent storiesIntent(int id) {
        // Only 21 gets its own title; any other id, 25 here, gets the second one.
        return new Intent(RuntimeEnvironment.getApplication(), StoryMainActivity.class)
                .putExtra("id", id).putExtra("titlename", id == 21 ? "Inspiring Stories" : "Great Authors");
    }

    /** The category's stories screen, started as the More hub starts it, once its first page is in. */
    private static StoryMainActivity stories(int id) {
        StoryMainActivity activity = Robolectric.buildActivity(StoryMainActivity.class, storiesIntent(id)).setup().get();
        // page past 1 means the first page was fetched; the list is then either empty or has laid
        // out a row, so row() can find its view holder.
        MainLooper.idleUntil(() -> activity.page > 1 && !activity.swipeRefresh.isRefreshing()
                && (activity.stories.isEmpty() || activity.recyclerView.getChildCount() > 0), WAIT);
        return activity;
    }

    private static View row(StoryMainActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so only rows on
        // screen can be asked for.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The share intent inside the chooser the activity starts once the image has loaded. */
    private static Intent chooser(Activity activity) {
        // peek leaves the intent queued, so getNextStartedActivity below still returns it and
        // removes it.
        MainLooper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, WAIT);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        return shared;
    }

    private static void await(IntSupplier counter, int expected) {
        // An exact match rather than a threshold, so a counter that must return to its start value
        // is checked too.
        MainLooper.idleUntil(() -> counter.getAsInt() == expected, WAIT);
    }
}
