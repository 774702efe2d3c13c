/*
 * Drives each feed screen against TestBackend, reading its recorded request lines and view
 * counters, and checks paging, pull-to-refresh, offline layouts, error toasts and taps. Activities
 * are started through start(), which keeps their controllers so that tearDown can destroy them.
 * Waiting is done by idling the main looper until a condition holds, with WAIT as the limit.
 * await() also waits until the refresh spinner has settled, since a short page asks for another at
 * once. Requests are counted before an action and compared after it, so earlier traffic in the
 * same test does not matter.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bralarex.motivationalquotesinenglish.backend.TestBackend;
import com.bralarex.motivationalquotesinenglish.model.Quotes;
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.CategoriesQuotesViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.CategoriesViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.QuotesCategoryActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.quotes.model.Quote2;
import app.quotes.model.Story;
import app.quotes.ui2.HomeFragment;
import app.quotes.ui2.ImageSliderFragment;
import app.quotes.ui2.MainTabsFragment;
import app.quotes.ui2.PopularImageFragment;
import app.quotes.ui2.PopularPostFragment;
import app.quotes.ui2.PopularQuotesFragment;
import app.quotes.ui2.StoryListFragment;
import app.quotes.ui2.TodayQuotesFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The feeds against the backend stand-in, and the paging, offline and error rules. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    /**
     * Upper bound on every idle loop, not a fixed delay: each wait ends as soon as its condition
     * holds.
     */
    private static final Duration WAIT = Duration.ofSeconds(30);
    /**
     * Toast text a feed shows when asked for a page past its last one, and also after any error in
     * the popular feeds.
     */
    private static final String NO_MORE = "No More Items Available";
    /**
     * Every controller made by start(), kept so that tearDown can take each activity down after
     * the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        AppProviders.install();
    }

    @After
    public void tearDown() {
        // Pausing, stopping and destroying, in that order, walks each activity through its normal
        // shutdown; Glide is then reset for the next test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void homeGridPagesOnScrollAndPullShowsErrorsAndGoesOffline() {
        MainActivity activity = start(MainActivity.class, null);
        HomeFragment home = (HomeFragment) shown(activity, R.id.nav_home);
        // the first page fills the 2-column grid and the spinner stops
        await(home.swipeRefresh, () -> home.quotes.size() == 10);
        assertEquals(2, ((GridLayoutManager) home.recyclerView.getLayoutManager()).getSpanCount());
        assertTrue(home.recyclerView.getChildCount() > 2);
        assertEquals(1012, home.quotes.get(0).id);

        assertOnePageAsked(home.recyclerView, home.swipeRefresh, "fetch_quotes.php?page="); // page 2, once, appended
        // Page 2 was appended, not swapped in. Item 0 is still the first page's 1012, and item 11,
        // page 2's second item, is 1001, so the list holds at least 12.
        assertEquals(Arrays.asList(1012, 1001), Arrays.asList(home.quotes.get(0).id, home.quotes.get(11).id));

        // every end-of-list hit loads a page; the fourth tries the interstitial first, none loads, so it loads
        for (int hit = 2; hit <= 4; hit++) {
            // Requests for page 3 are counted before each hit, so the wait below ends only on a
            // new one.
            int asked = TestBackend.requests("fetch_quotes.php?page=3").size();
            // Scrolling up first lets the long scroll down move the list again; a list already at
            // the bottom would not move and would report nothing.
            home.recyclerView.scrollBy(0, -300);
            home.recyclerView.scrollBy(0, 100000);
            awaitRequest("fetch_quotes.php?page=3", asked);
            // A condition of true only waits for the spinner to stop and settle.
            await(home.swipeRefresh, () -> true);
        }
        assertEquals(3, home.quotesAdCount);
        // the page past the last one ends the list with a message, keeps what it shows and is asked for again
        assertEquals(3, home.page);
        assertEquals(12, home.quotes.size());
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());

        home.recyclerView.scrollToPosition(0);
        pull(home.swipeRefresh); // shows page 1 again in place of the list
        await(home.swipeRefresh, () -> home.quotes.size() == 10);
        // After page 1 is shown again, the counter is back at 2, the page a scroll to the end asks
        // for next.
        assertEquals(2, home.page);

        // With no active network, a pull shows the offline layout and leaves the page counter as
        // it was.
        offline();
        int page = home.page;
        pull(home.swipeRefresh);
        assertOffline(home.getView());
        assertEquals(page, home.page);
    }

    @Test
    public void tapOnAHomeImagePostsItsViewAndOpensTheSlideshowThere() {
        MainActivity activity = start(MainActivity.class, null);
        HomeFragment home = (HomeFragment) shown(activity, R.id.nav_home);
        await(home.swipeRefresh, () -> home.quotes.size() == 10);
        // The counter is read before the tap, so the wait below ends on exactly this tap's view.
        int views = TestBackend.counter("quotes", 1011, "view");
        // Position 1 of the home grid holds quote 1011, whose view counter is awaited.
        tap(home.recyclerView, 1);
        assertSlideshowAt(activity.getSupportFragmentManager().findFragmentByTag("slideshow"), home.quotes, 1);
        awaitCounter("quotes", 1011, "view", views + 1);
    }

    @Test
    public void todaysQuotesPageTextCardsAndCategoriesOpensTheCategoryList() {
        MainActivity activity = start(MainActivity.class, null);
        TodayQuotesFragment today = (TodayQuotesFragment) shown(activity, R.id.nav_today);
        await(today.swipeRefresh, () -> !today.quotes.isEmpty());
        // Today's feed lists eight text quotes, from 1020 down to 1013.
        assertEquals(Arrays.asList(1020, 1019, 1018, 1017, 1016, 1015, 1014, 1013), ids(today.quotes));
        assertTrue(today.recyclerView.getChildCount() > 0);
        // Page 1, asked for again, replaces the list, so the same eight ids come back in the same
        // order rather than twice.
        pullShowsPage1Again(today.swipeRefresh, "fetch_today.php?page=1");
        assertEquals(Arrays.asList(1020, 1019, 1018, 1017, 1016, 1015, 1014, 1013), ids(today.quotes));
        assertOnePageAsked(today.recyclerView, today.swipeRefresh, "fetch_today.php?page="); // past the last page
        assertEquals(2, today.page);
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // On today's tab the toolbar hides the notifications item and shows the categories item,
        // which starts QuotesCategoryActivity.
        assertFalse(toolbar.getMenu().findItem(R.id.action_notifications).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.action_categories).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_categories, 0);
        assertEquals(QuotesCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryListOpensTextAndImageCategories() {
        QuotesCategoryActivity activity = start(QuotesCategoryActivity.class, null);
        // The adapter gets its four categories first; the list needs its own wait until all four
        // rows are laid out.
        MainLooper.idleUntil(() -> activity.adapter.getItemCount() == 4, WAIT);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getChildCount() == 4, WAIT);

        // A text category (Motivation, id 3) opens the text quotes screen, and an image category
        // (Success, id 1) opens the image grid; both get the id extra.
        row(list, "Motivation").performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesQuotesViewActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(3, text.getIntExtra("id", 0));
        assertEquals("Motivation", text.getStringExtra("catname"));

        row(list, "Success").performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(1, image.getIntExtra("id", 0));
        assertUpToMain(activity);
    }

    @Test
    public void textCategoryListsOnlyItsQuotesPagesAndGoesUp() {
        // Opened the way the category list opens it, for category 4.
        CategoriesQuotesViewActivity activity = category(CategoriesQuotesViewActivity.class, 4, "Friendship");
        await(activity.swipeRefreshLayout, () -> !activity.quotes.isEmpty());
        assertEquals(Arrays.asList(1019, 1017, 1015), ids(activity.quotes));
        for (Quote2 q : activity.quotes) assertEquals("Friendship", q.cname);
        // A pull must ask again for page 1 of category 4.
        pullShowsPage1Again(activity.swipeRefreshLayout, "fetch_cat_quotes_text.php?page=1 id=4&");
        assertEquals(Arrays.asList(1019, 1017, 1015), ids(activity.quotes));
        // Page 2 lies past this category's last page, so the three quotes stay and the counter
        // stays at 2.
        assertOnePageAsked(activity.recyclerView, activity.swipeRefreshLayout, "fetch_cat_quotes_text.php?page="); // past the last page
        assertEquals(2, activity.pageNumber);
        assertEquals(NO_MORE, ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.quotes.size());
        assertUpToMain(activity);
    }

    @Test
    public void imageCategoryListsOnlyItsQuotesOpensTheSlideshowAndGoesUp() {
        // Counted before the screen starts, because starting it already asks for page 1 of
        // category 2.
        int asked = TestBackend.requests("fetch_cat_quotes.php?page=1 id=2&").size();
        CategoriesViewActivity activity = category(CategoriesViewActivity.class, 2, "Life");
        await(activity.swipeRefreshLayout, () -> !activity.quotes.isEmpty());
        assertEquals(Arrays.asList(1012, 1010, 1008, 1006, 1004, 1002), ids(activity.quotes));
        for (Quotes q : activity.quotes) assertEquals("Life", q.cname);
        awaitRequest("fetch_cat_quotes.php?page=1 id=2&", asked);

        int views = TestBackend.counter("quotes", 1010, "view");
        // queued() demands exactly one request on the screen's requestQueue during the tap, which
        // shows that the view is posted there.
        queued(activity.requestQueue, () -> tap(activity.recyclerView, 1)); // the screen's own queue, not a new one per tap
        assertSlideshowAt(activity.getSupportFragmentManager().findFragmentByTag("slideshow"), activity.quotes, 1);
        awaitCounter("quotes", 1010, "view", views + 1);
        assertUpToMain(activity);
    }

    @Test
    public void popularTabsLoadTheirOwnFeedsAndAPostOpensItsStory() {
        MainActivity activity = start(MainActivity.class, null);
        MainTabsFragment tabs = (MainTabsFragment) shown(activity, R.id.nav_popular);
        assertEquals(Arrays.asList("IMAGE", "QUOTES", "POST"), Arrays.asList(tabs.tabLayout.getTabAt(0).getText().toString(),
                tabs.tabLayout.getTabAt(1).getText().toString(), tabs.tabLayout.getTabAt(2).getText().toString()));
        // Tab fragments are looked up by type among the children, so their order in the child
        // manager does not matter.
        PopularImageFragment images = child(tabs, PopularImageFragment.class);
        PopularQuotesFragment quotes = child(tabs, PopularQuotesFragment.class);
        PopularPostFragment posts = child(tabs, PopularPostFragment.class);
        await(images.swipeRefresh, () -> !images.quotesList.isEmpty());
        await(quotes.swipeRefresh, () -> !quotes.quotes.isEmpty());
        await(posts.swipeRefresh, () -> !posts.stories.isEmpty());
        // The popular lists are not ordered by id.
        assertEquals(Arrays.asList(1010, 1003, 1007, 1001, 1006), ids(images.quotesList));
        assertEquals(Arrays.asList(1013, 1018, 1015), ids(quotes.quotes));
        assertEquals(Arrays.asList(7004, 7001, 7003), ids(posts.stories));

        int imageViews = TestBackend.counter("quotes", 1003, "view");
        tap(images.recyclerView, 1);
        assertSlideshowAt(tabs.getChildFragmentManager().findFragmentByTag("slideshow"), images.quotesList, 1);
        awaitCounter("quotes", 1003, "view", imageViews + 1);

        // The post tab is made current so that its list is laid out for the tap.
        tabs.viewPager.setCurrentItem(2);
        int storyViews = TestBackend.counter("stories", 7004, "view");
        tap(posts.recyclerView, 0);
        assertStory(shadowOf(activity).getNextStartedActivity(), posts.stories.get(0));
        awaitCounter("stories", 7004, "view", storyViews + 1);
    }

    @Test
    public void storiesPageAndEveryTapPostsItsViewAndOpensTheStory() {
        MainActivity activity = start(MainActivity.class, null);
        StoryListFragment stories = (StoryListFragment) shown(activity, R.id.nav_stories);
        await(stories.swipeRefresh, () -> !stories.stories.isEmpty());
        // The stories list holds five stories, highest id first.
        assertEquals(Arrays.asList(7005, 7004, 7003, 7002, 7001), ids(stories.stories));
        assertOnePageAsked(stories.recyclerView, stories.swipeRefresh, "fetch_story.php?page="); // past the last page
        pullShowsPage1Again(stories.swipeRefresh, "fetch_story.php?page=1");
        assertEquals(Arrays.asList(7005, 7004, 7003, 7002, 7001), ids(stories.stories));
        // the third tap tries the interstitial first; none loads, so the story opens too
        for (int i = 0; i < 3; i++) {
            // Each tap reads its story's counter first, so the wait ends on that tap's view; after
            // all three taps, clickCounter is expected at 2.
            Story story = stories.stories.get(i);
            int views = TestBackend.counter("stories", story.id, "view");
            tap(stories.recyclerView, i);
            assertStory(shadowOf(activity).getNextStartedActivity(), story);
            awaitCounter("stories", story.id, "view", views + 1);
        }
        assertEquals(2, stories.clickCounter);
    }

    @Test
    public void popularPostsAskOnePageAtATimeAndAFailedPageAgain() {
        MainActivity activity = start(MainActivity.class, null);
        MainTabsFragment tabs = (MainTabsFragment) shown(activity, R.id.nav_popular);
        tabs.viewPager.setCurrentItem(2);
        PopularPostFragment posts = child(tabs, PopularPostFragment.class);
        await(posts.swipeRefresh, () -> !posts.stories.isEmpty());
        assertOnePageAsked(posts.recyclerView, posts.swipeRefresh, "fetch_popular_post.php?page=");

        // fetchPosts is called directly, and queued() hands back the one request it queued. The
        // timeout is delivered by hand and the request is then cancelled, so its real reply never
        // arrives.
        Request<?> failed = queued(posts.requestQueue, posts::fetchPosts);
        failed.deliverError(new TimeoutError());
        failed.cancel();
        Request<?> again = queued(posts.requestQueue, posts::fetchPosts);
        again.cancel();
        // A second fetch after the failure asks for the same URL, so the failed page is asked for
        // again rather than skipped.
        assertEquals(failed.getUrl(), again.getUrl());
    }

    @Test
    public void everyFeedShowsTheOfflineLayoutInsteadOfLoading() {
        // The network is cut before the first screen starts, so no feed ever gets a page.
        offline();
        MainActivity activity = start(MainActivity.class, null);
        HomeFragment home = (HomeFragment) shown(activity, R.id.nav_home);
        assertOffline(home.getView());
        TodayQuotesFragment today = (TodayQuotesFragment) shown(activity, R.id.nav_today);
        assertOffline(today.getView());
        StoryListFragment stories = (StoryListFragment) shown(activity, R.id.nav_stories);
        assertOffline(stories.getView());
        MainTabsFragment tabs = (MainTabsFragment) shown(activity, R.id.nav_popular);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) assertOffline(f.getView());
        // Every feed's page counter stays at its start value of 1.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1), Arrays.asList(home.page, today.page, stories.page,
                child(tabs, PopularImageFragment.class).page, child(tabs, PopularQuotesFragment.class).page,
                child(tabs, PopularPostFragment.class).page));

        CategoriesViewActivity images = category(CategoriesViewActivity.class, 1, "Success");
        CategoriesQuotesViewActivity texts = category(CategoriesQuotesViewActivity.class, 3, "Motivation");
        // Runs whatever the two category screens posted before their layouts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertOffline(images.findViewById(R.id.swipe_container));
        assertOffline(texts.findViewById(R.id.swipe_container));
        assertEquals(Arrays.asList(1, 1), Arrays.asList(images.pageNumber, texts.pageNumber));
    }

    @Test
    public void popularFeedErrorsSayNoMoreItemsAndTheirKind() {
        MainActivity activity = start(MainActivity.class, null);
        MainTabsFragment tabs = (MainTabsFragment) shown(activity, R.id.nav_popular);
        PopularQuotesFragment quotes = child(tabs, PopularQuotesFragment.class);
        PopularPostFragment posts = child(tabs, PopularPostFragment.class);
        // NoConnectionError is a NetworkError and the chains test NetworkError first: it reads as error 1
        VolleyError[] errors = {new NetworkError(), new ServerError(), new AuthFailureError(), new ParseError(),
                new NoConnectionError(), new TimeoutError()};
        int[] messages = {R.string.strVolleyError1, R.string.strVolleyError2, R.string.strVolleyError3,
                R.string.strVolleyError4, R.string.strVolleyError1, R.string.strVolleyError6};
        // There is one round per error plus a last round, with i equal to errors.length, that
        // delivers a plain VolleyError; it has no kind, so it shows only the no-more-items toast.
        // For example, i = 1 delivers a ServerError and expects two new toasts, the latest being
        // strVolleyError2.
        for (int i = 0; i <= errors.length; i++) {
            VolleyError error = i < errors.length ? errors[i] : new VolleyError();
            String last = i < errors.length ? activity.getString(messages[i]) : NO_MORE;
            // Each round queues a fresh page on both fragments and fails it.
            for (Request<?> page : Arrays.asList(queued(quotes.requestQueue, quotes::fetchQuotes),
                    queued(posts.requestQueue, posts::fetchPosts))) {
                int toasts = ShadowToast.shownToastCount();
                page.deliverError(error);
                page.cancel(); // its real reply, the end of the list, must not reach the next test's looper
                // "No More Items Available", then the kind's own message
                assertEquals(toasts + (i < errors.length ? 2 : 1), ShadowToast.shownToastCount());
                assertEquals(last, ShadowToast.getTextOfLatestToast());
            }
            // Both spinners must be stopped after every error.
            assertFalse(quotes.swipeRefresh.isRefreshing() || posts.swipeRefresh.isRefreshing());
        }
        assertTrue(ShadowToast.showedToast(NO_MORE));
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }

    /** A category screen, started with the extras QuotesCategoryActivity gives it. */
    private <T extends Activity> T category(Class<T> screen, int id, String name) {
        // An empty image address is enough for these screens to start.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", id).putExtra("catname", name).putExtra("imageurl", ""));
    }

    private static Fragment shown(MainActivity activity, int navItem) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(navItem);
        // Idling runs the fragment transaction the selection started, so the container holds the
        // new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child of that type; finding none fails the test.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void offline() {
        // A null active network is what every feed screen here is expected to read as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Until done holds and the spinner has stopped. */
    private static void await(SwipeRefreshLayout spinner, BooleanSupplier done) {
        MainLooper.idleUntil(() -> done.getAsBoolean() && !spinner.isRefreshing(), WAIT);
        // a page that does not fill the screen asks for the next one at once
        MainLooper.idleUntilStable(() -> String.valueOf(spinner.isRefreshing()), Duration.ofMillis(700), WAIT);
        // After 700 ms without a change, the spinner must be stopped, not stuck refreshing.
        assertFalse(spinner.isRefreshing());
    }

    private static void awaitCounter(String entity, int id, String kind, int value) {
        // Uses at-least rather than equal, so views posted by other taps in the same test cannot
        // make the wait hang.
        MainLooper.idleUntil(() -> TestBackend.counter(entity, id, kind) >= value, WAIT);
    }

    /** Until the backend got more than asked requests whose line contains part. */
    private static void awaitRequest(String part, int asked) {
        MainLooper.idleUntil(() -> TestBackend.requests(part).size() > asked, WAIT);
    }

    /**
     * Several scroll callbacks with the last item fully visible, before any reply can come (the main looper does not
     * run between them), ask the backend once for the next page.
     */
    static void assertOnePageAsked(RecyclerView list, SwipeRefreshLayout spinner, String pages) {
        await(spinner, () -> true);
        int asked = TestBackend.requests(pages).size();
        // Scrolling far past the end brings the last item fully into view.
        list.scrollBy(0, 100000);
        for (int i = 0; i < 3; i++) {
            // dispatchOnScrolled is not public, so it is called by reflection. The three calls
            // with dy 1 run back to back with no chance for a reply to be handled, so a screen
            // that asked on each callback would send more than one request.
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrolled",
                    ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(int.class, 1));
        }
        await(spinner, () -> TestBackend.requests(pages).size() > asked);
        assertEquals(asked + 1, TestBackend.requests(pages).size());
    }

    /** A pull asks for page 1 (request) again; the caller checks that it shows in place of the list. */
    private static void pullShowsPage1Again(SwipeRefreshLayout spinner, String request) {
        int asked = TestBackend.requests(request).size();
        pull(spinner);
        await(spinner, () -> TestBackend.requests(request).size() > asked);
    }

    /** The request that action queues on queue. */
    private static Request<?> queued(RequestQueue queue, Runnable action) {
        List<Request<?>> got = new ArrayList<>();
        // Volley reports REQUEST_QUEUED from add() on the calling thread, so the request is caught
        // while the action runs.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) got.add(request);
        };
        queue.addRequestEventListener(listener);
        action.run();
        // The listener is removed right after the action, so later requests from the screen are
        // not counted.
        queue.removeRequestEventListener(listener);
        assertEquals(1, got.size());
        return got.get(0);
    }

    /** What a pull does once its spinner animation ends (that animation never ends under Robolectric). */
    private static void pull(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** A finger tap on the list item at position. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll be laid out, so findViewByPosition returns the item.
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // The touch lands in the item's centre: an item at left 0 and 200 pixels wide is hit at x
        // 100.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, then up at the same point 50 ms later, forms a click rather than a long press or a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click runs from the looper after the up event, so idling lets it happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        // Only rows that are laid out now are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.category_name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static List<Integer> ids(List<?> items) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : items) {
            // Any item that is neither Quotes nor Quote2 is cast to Story.
            ids.add(o instanceof Quotes ? ((Quotes) o).id : o instanceof Quote2 ? ((Quote2) o).id : ((Story) o).id);
        }
        return ids;
    }

    private static void assertSlideshowAt(Fragment shown, List<Quotes> list, int position) {
        ImageSliderFragment slideshow = (ImageSliderFragment) shown;
        // The slideshow must be showing over the same list in the same order, opened at the tapped
        // position with that quote's id.
        assertTrue(slideshow.getDialog().isShowing());
        assertEquals(ids(list), ids(slideshow.quoteList));
        assertEquals(position, slideshow.viewPager.getCurrentItem());
        assertEquals(list.get(position).id, slideshow.quoteId);
    }

    private static void assertStory(Intent intent, Story story) {
        assertEquals(StoryViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(story.id, intent.getIntExtra("id", 0));
        // The six string extras are compared as one list, so a failure shows them all.
        assertEquals(Arrays.asList(story.catid, story.catname, story.title, story.date, story.image, story.text),
                Arrays.asList(intent.getStringExtra("catid"), intent.getStringExtra("catname"), intent.getStringExtra("title"),
                        intent.getStringExtra("date"), intent.getStringExtra("image"), intent.getStringExtra("text")));
    }

    private static void assertOffline(View root) {
        View offline = root.findViewById(R.id.lyt_no_connection);
        assertEquals(View.VISIBLE, offline.getVisibility());
        ViewGroup parent = (ViewGroup) offline.getParent();
        // The no-connection layout must take the list's place: every RecyclerView beside it is
        // GONE and the spinner is not refreshing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof RecyclerView) assertEquals(View.GONE, parent.getChildAt(i).getVisibility());
        }
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swipe_container)).isRefreshing());
    }

    static void assertUpToMain(FragmentActivity activity) {
        // Up must start MainActivity and finish this screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
