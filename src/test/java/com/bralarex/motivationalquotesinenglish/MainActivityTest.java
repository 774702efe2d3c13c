/*
 * Robolectric checks of the main screen: its toolbar title, the five bottom-navigation items and
 * the fragment each one puts in the container, and the two toolbar menu items that start other
 * screens. Each test creates and sets up the activity in try-with-resources, so its controller is
 * closed when the test ends. AppProviders.install runs before each test.
 */
package com.bralarex.motivationalquotesinenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.bralarex.motivationalquotesinenglish.ui.FavoriteActivity;
import com.bralarex.motivationalquotesinenglish.ui.MoreAppsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.quotes.ui2.HomeFragment;
import app.quotes.ui2.MainTabsFragment;
import app.quotes.ui2.MoreFragment;
import app.quotes.ui2.StoryListFragment;
import app.quotes.ui2.TodayQuotesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        AppProviders.install();
    }

    @Test
    public void startsWithItsToolbarAndFiveDestinations() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());

            BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
            // Fragment classes in menu order: item i must put destinations[i] in the container.
            Class<?>[] destinations = {HomeFragment.class, TodayQuotesFragment.class, MainTabsFragment.class,
                    StoryListFragment.class, MoreFragment.class};
            // The menu must have exactly as many items as there are destinations.
            assertEquals(destinations.length, navigation.getMenu().size());
            // Walking backwards makes the first pick the last item rather than the first, which
            // the bar has selected from the start, so every pick changes the selection.
            for (int i = destinations.length - 1; i >= 0; i--) {
                navigation.setSelectedItemId(navigation.getMenu().getItem(i).getItemId());
                // Fragment transactions run through the main looper, so it is drained before the
                // container is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(destinations[i], activity.getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container).getClass());
            }
        }
    }

    @Test
    public void menuOpensFavoritesAndOtherApps() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Lets work posted during startup run before the toolbar menu is read.
            shadowOf(Looper.getMainLooper()).idle();
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            // performIdentifierAction returns true only when an item with that id was handled;
            // each click must start the named activity.
            assertTrue(menu.performIdentifierAction(R.id.action_favorites, 0));
            assertEquals(FavoriteActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.performIdentifierAction(R.id.action_more_apps, 0));
            assertEquals(MoreAppsActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
