package com.bralarex.motivationalquotesinenglish;

import androidx.fragment.app.Fragment;

import app.quotes.ui2.HomeFragment;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": MainActivity against the backend stand-in; waits until Home's first page is in its grid and
 * the screen has settled, saves target/screenshots/MainActivity.png and prints the texts on screen. Not part of
 * 'mvn test' (surefire excludes it): run it with  mvn -B test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Before
    public void setUp() {
        AppProviders.install();
    }

    @Test
    public void start() throws Exception {
        long t0 = System.nanoTime();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            MainLooper.idleUntil(() -> homeLoaded(activity), Duration.ofSeconds(60));
            // then the images: until what is on screen has not changed for a second
            MainLooper.idleUntilStable(() -> Screens.visibleTexts(activity), Duration.ofSeconds(1), Duration.ofSeconds(15));
            File png = Screens.screenshot(activity, "MainActivity");
            System.out.println("Screenshot: " + png);
            System.out.println("On screen:");
            System.out.print(Screens.visibleTexts(activity));
            System.out.printf("StartApp: %d ms%n", (System.nanoTime() - t0) / 1_000_000);
        }
    }

    private static boolean homeLoaded(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                HomeFragment home = (HomeFragment) f;
                return home.quotes != null && !home.quotes.isEmpty() && home.recyclerView.getChildCount() > 0;
            }
        }
        return false;
    }
}
