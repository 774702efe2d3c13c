/*
 * Robolectric tests for four non-paged lists: the More tab's categories, the authors, the books
 * and the other apps. Each builds its screen, waits through MainLooper until the RecyclerView
 * holds the expected rows and the spinner has stopped, calls onRefresh as a pull would, then taps
 * rows and checks the started Intent and the view counters that TestBackend records. openMore,
 * loaded, reloads and row are shared by all the tests. The offline test reaches the app's
 * anonymous Volley listeners by reflection through inner and calls them directly, then checks
 * which layouts show and which toasts appear.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bralarex.motivationalquotesinenglish.backend.TestBackend;
import com.bralarex.motivationalquotesinenglish.more.AuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.BookActivity;
import com.bralarex.motivationalquotesinenglish.more.QuoteAuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.QuoteMainActivity;
import com.bralarex.motivationalquotesinenglish.more.StoryMainActivity;
import com.bralarex.motivationalquotesinenglish.ui.MoreAppsActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.quotes.list.MoreCategoryAdapter;
import app.quotes.ui2.MoreFragment;

import java.lang.reflect.Constructor;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** More hub, authors, books, other apps, and the rules of these non-paged lists. */
@RunWith(RobolectricTestRunner.class)
public class MoreHubTest {
    /**
     * Real-time cap on every wait. MainLooper fails only when a condition stays unmet this long,
     * so a generous value costs nothing on a passing run.
     */
    private static final Duration WAIT = Duration.ofSeconds(60);

    @Before
    public void setUp() {
        // Runs before any Robolectric.buildActivity call in the test, because the screens begin
        // loading as soon as setup() has run.
        AppProviders.install();
    }

    @After
    public void tearDown() {
        // Glide keeps one process-wide instance. Tearing it down after each test keeps one test's
        // image requests out of the next.
        Glide.tearDown();
    }

    @Test
    public void moreListsCategoriesReloadsAndOpensTheScreenOfEachType() {
        // setup() takes the activity through create, start and resume, so it is live before the
        // tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoreFragment more = openMore(main);
        RecyclerView list = main.findViewById(R.id.rec_cat);
        // Six categories are expected from the backend before row 0 is checked as the first
        // category.
        loaded(list, more.swipeRefresh, 6);
        assertEquals("Inspiring Stories", ((TextView) row(list, 0).findViewById(R.id.moretitle)).getText().toString());
        reloads(more, list, more.swipeRefresh, 6);

        // rows 21 story, 23 quotes, 25 author, 26 book; no ad loads, so the 3rd and 4th taps open too
        Object[][] taps = {{0, 21, StoryMainActivity.class}, {2, 23, QuoteMainActivity.class},
                {4, 25, AuthorActivity.class}, {5, 26, BookActivity.class}};
        // Counters are read before any tap and later compared as before + 1, so values left by
        // earlier tests do not matter.
        int[] before = new int[taps.length];
        for (int i = 0; i < taps.length; i++) before[i] = TestBackend.counter("morecategories", (int) taps[i][1], "view");
        for (Object[] tap : taps) {
            // row() scrolls the position into view and waits until it is bound, so performClick
            // has a real view.
            row(list, (int) tap[0]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so it is read
            // right after its own tap and matched to that tap.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tap[2]).getName(), opened.getComponent().getClassName());
            // The titlename extra is checked for every tapped type except the author list.
            if (tap[2] != AuthorActivity.class) {
                assertEquals(more.categories.get((int) tap[0]).title, opened.getStringExtra("titlename"));
            }
            // Only the story and quote screens are checked for the category id. getIntExtra falls
            // back to 0, which would fail the check if the extra were missing.
            if (tap[2] == StoryMainActivity.class || tap[2] == QuoteMainActivity.class) {
                assertEquals(tap[1], opened.getIntExtra("id", 0));
            }
        }
        assertEquals(2, ((MoreCategoryAdapter) list.getAdapter()).clickCount);
        // Views are counted asynchronously. Each counter is polled until it has risen by exactly
        // one, and the id and expected value are copied into effectively final locals for the
        // lambda.
        for (int i = 0; i < taps.length; i++) {
            int id = (int) taps[i][1], expected = before[i] + 1;
            MainLooper.idleUntil(() -> TestBackend.counter("morecategories", id, "view") == expected, WAIT);
        }
    }

    @Test
    public void authorsReloadAndATapCountsAndOpensTheAuthorsQuotes() {
        AuthorActivity activity = Robolectric.buildActivity(AuthorActivity.class).setup().get();
        // Three authors are expected.
        loaded(activity.recyclerView, activity.swipeRefreshLayout, 3);
        reloads(activity, activity.recyclerView, activity.swipeRefreshLayout, 3);
        // Author 42 is the one at row 1. Its counter is read before the tap so the later wait can
        // check for a rise of one.
        int views = TestBackend.counter("authors", 42, "view");
        // The click goes to the row's lyt_parent child.
        row(activity.recyclerView, 1).findViewById(R.id.lyt_parent).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuoteAuthorActivity.class.getName(), opened.getComponent().getClassName());
        // The id extra must be the same 42 that the view counter is keyed by.
        assertEquals(42, opened.getIntExtra("id", 0));
        assertEquals("Daniel Okafor", opened.getStringExtra("authorname"));
        MainLooper.idleUntil(() -> TestBackend.counter("authors", 42, "view") == views + 1, WAIT);
    }

    /** Landscape, so the three books do not fit and a scroll binds another row. */
    @Test
    @Config(qualifiers = "land")
    public void booksReloadAndATapOpensTheBooksLink() {
        // bookIntent carries the titlename extra that becomes the action bar title checked next.
        BookActivity activity = Robolectric.buildActivity(BookActivity.class, bookIntent()).setup().get();
        assertEquals("Books to Read", activity.getSupportActionBar().getTitle().toString());
        loaded(activity.recyclerView, activity.swipeRefreshLayout, 3);
        reloads(activity, activity.recyclerView, activity.swipeRefreshLayout, 3);
        View cell = row(activity.recyclerView, 2);
        assertEquals("Small Habits", ((TextView) cell.findViewById(R.id.bookTitle)).getText().toString());
        cell.performClick();
        // A book tap starts an ACTION_VIEW intent whose data is the book's link, not an app
        // screen.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://link.example/books/63", opened.getDataString());
    }

    @Test
    public void otherAppsFromTheMenuReloadAndATapOpensTheAppsLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records started activities but does not launch them. The recorded intent is
        // therefore used on the next line to build MoreAppsActivity itself.
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        Intent start = shadowOf(main).getNextStartedActivity();
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class, start).setup().get();
        // The title comes from the strOtherApps string resource, not from an extra.
        assertEquals(activity.getString(R.string.strOtherApps), activity.getSupportActionBar().getTitle().toString());
        // Two apps are expected.
        loaded(activity.recyclerView, activity.swipeRefreshLayout, 2);
        reloads(activity, activity.recyclerView, activity.swipeRefreshLayout, 2);
        View app = row(activity.recyclerView, 1);
        assertEquals("Calm Timer", ((TextView) app.findViewById(R.id.appName)).getText().toString());
        app.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.calm", opened.getDataString());
    }

    /** Offline: the no-connection layout; an empty reply: the empty view; each Volley error kind: its message. */
    @Test
    public void offlineEmptyAndFailedLoadsTellTheUser() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report offline. This is set before
        // any screen is built, so all four screens start offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoreFragment more = openMore(main);
        // Each row holds the activity, the object that owns the listeners (null when the activity
        // owns them itself) and the id of the list that must be hidden. For the More hub, rec_cat
        // is found through main.
        Object[][] hosts = {{main, more, R.id.rec_cat},
                {Robolectric.buildActivity(AuthorActivity.class).setup().get(), null, R.id.rec_author},
                {Robolectric.buildActivity(BookActivity.class, bookIntent()).setup().get(), null, R.id.recyclerView},
                {Robolectric.buildActivity(MoreAppsActivity.class).setup().get(), null, R.id.rec1}};
        // Runs the main looper for 200 ms of real time so posted work can finish before any
        // visibility is read.
        MainLooper.idleFor(Duration.ofMillis(200));

        // the stand-in has data for every category: the reply of a server without any
        inner(more, Response.Listener.class).onResponse("[]");
        // An empty JSON array as the reply shows emptyView and hides the category list.
        assertEquals(View.VISIBLE, more.emptyView.getVisibility());
        assertEquals(View.GONE, more.categoryRecycler.getVisibility());

        // errors and messages pair up by index. NoConnectionError is a subclass of NetworkError in
        // Volley, and it is expected to give the same message, strVolleyError1.
        VolleyError[] errors = {new NetworkError(), new ServerError(), new AuthFailureError(), new ParseError(),
                new NoConnectionError(), new TimeoutError()};
        int[] messages = {R.string.strVolleyError1, R.string.strVolleyError2, R.string.strVolleyError3,
                R.string.strVolleyError4, R.string.strVolleyError1, R.string.strVolleyError6};
        for (Object[] host : hosts) {
            Activity activity = (Activity) host[0];
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_no_connection).getVisibility());
            assertEquals(View.GONE, activity.findViewById((int) host[2]).getVisibility());
            // Only the More hub has a non-null host[1]; there the listeners belong to the
            // fragment, not the activity.
            Response.ErrorListener listener = inner(host[1] != null ? host[1] : activity, Response.ErrorListener.class);
            for (int i = 0; i < errors.length; i++) {
                listener.onErrorResponse(errors[i]);
                assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            }
            // A plain VolleyError matches none of the subclasses above. Comparing the toast count
            // before and after shows that it raises no toast.
            int toasts = ShadowToast.shownToastCount();
            listener.onErrorResponse(new VolleyError());
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }

    private static MoreFragment openMore(MainActivity main) {
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // Selecting nav_more swaps in the fragment. Running the looper for 100 ms lets that
        // transaction commit before findFragmentById looks it up.
        navigation.setSelectedItemId(R.id.nav_more);
        MainLooper.idleFor(Duration.ofMillis(100));
        return (MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Intent bookIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), BookActivity.class).putExtra("titlename", "Books to Read");
    }

    /** Waits until the list shows n rows and the spinner has stopped. */
    private static void loaded(RecyclerView list, SwipeRefreshLayout swipe, int n) {
        // The child-count check makes sure rows are laid out, not just counted by the adapter.
        MainLooper.idleUntil(() -> !swipe.isRefreshing() && list.getAdapter() != null
                && list.getAdapter().getItemCount() == n && list.getChildCount() > 0, WAIT);
    }

    /** A pull clears the list and loads it anew; a scroll before the reply finds no row that is gone. */
    private static void reloads(SwipeRefreshLayout.OnRefreshListener host, RecyclerView list, SwipeRefreshLayout swipe, int n) {
        // onRefresh is called as a pull would call it. The adapter must report 0 items at once, so
        // the clearing happens synchronously, before any reply arrives.
        host.onRefresh();
        assertEquals(0, list.getAdapter().getItemCount());
        // The 10000 px scrolls reach both ends of the list while it is still empty.
        list.scrollBy(0, 10000);
        list.scrollBy(0, -10000);
        loaded(list, swipe, n);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. The holder stays null until the looper runs the
        // layout pass that binds it.
        list.scrollToPosition(position);
        MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app's own anonymous listener of this type inside outer (e.g. a load request's reply or error listener). */
    private static <T> T inner(Object outer, Class<T> type) throws Exception {
        // Anonymous classes are named Outer$1, Outer$2 and so on. The loop tries each name in
        // turn, without initializing the class, and returns the first one that implements type. If
        // none does, Class.forName throws ClassNotFoundException for the next number and the test
        // fails.
        for (int i = 1; ; i++) {
            Class<?> c = Class.forName(outer.getClass().getName() + "$" + i, false, outer.getClass().getClassLoader());
            if (type.isAssignableFrom(c)) {
                // The first declared constructor is called with outer as its only argument, so the
                // anonymous class must capture no local variables.
                Constructor<?> constructor = c.getDeclaredConstructors()[0];
                // Anonymous-class constructors are not public, so access has to be opened before
                // newInstance.
                constructor.setAccessible(true);
                return type.cast(constructor.newInstance(outer));
            }
        }
    }
}
