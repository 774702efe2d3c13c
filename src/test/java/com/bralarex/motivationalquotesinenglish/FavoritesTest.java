/*
 * Tests FavoriteActivity against rows written straight into the Room database through dao() and
 * save(). A tall screen is configured so that every saved row is laid out as a child of the list,
 * which the child-count checks rely on. The tests check how image, text and story rows show, that
 * taps open the right screen, that heart and bookmark remove a row and add it back, and that a
 * failed download leaves no file. Providers are installed before each test and Glide is torn down
 * after it.
 */
package com.bralarex.motivationalquotesinenglish;

import static com.bralarex.motivationalquotesinenglish.ImageViewTest.WAIT;
import static com.bralarex.motivationalquotesinenglish.ImageViewTest.clickPosts;
import static com.bralarex.motivationalquotesinenglish.ImageViewTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.FavoriteActivity;
import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;
import com.bumptech.glide.Glide;
import com.like.LikeButton;

import app.quotes.list2.FavoriteDao;
import app.quotes.list2.FavoriteQuote;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The favourites screen and its rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
public class FavoritesTest {
    @Before
    public void setUp() {
        // Must run before any activity is built, since the screens use providers that Robolectric
        // does not create on its own.
        AppProviders.install();
    }

    @After
    public void tearDown() {
        // Resets Glide's process-wide instance so the next test starts with a new one.
        Glide.tearDown();
    }

    @Test
    public void favouritesFromTheMenu() {
        // The list is expected in the order the rows were saved: the image row at child 0, the
        // text row at 1 and the story at 2.
        save(1011, "image", "Patience", "#FFFFFF", "Good things take time.", "Team Quotes");
        save(1014, "text", null, "#000000", "Courage is doing it while afraid.", "Noah Price"); // as a card saves it
        save(7002, "story", "The Second Try", "6 Mar 2024", "<p>She passed.</p>", "21"); // as a story saves it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        // Robolectric only records the intent that the menu click starts, so the favourites screen
        // is built from that recorded intent.
        ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        FavoriteActivity a = screen.get();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        // The rows arrive after setup returns, so the looper is idled until all three appear or
        // WAIT runs out.
        MainLooper.idleUntil(() -> rows.getChildCount() == 3, WAIT);
        View image = rows.getChildAt(0), text = rows.getChildAt(1), story = rows.getChildAt(2);
        // An image row has no quote text view at all.
        assertNull(image.findViewById(R.id.shayariText));
        assertEquals("Courage is doing it while afraid.", text(text, R.id.shayariText));
        assertEquals("The Second Try", text(story, R.id.storyTitle));
        assertEquals("6 Mar 2024", text(story, R.id.storyDate));

        clickPosts(image, "quotesimageview", 1011);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1011, open.getIntExtra("id", 0));
        clickPosts(story, "storyview", 7002);
        open = shadowOf(a).getNextStartedActivity();
        assertEquals(StoryViewActivity.class.getName(), open.getComponent().getClassName());
        // The story's category id comes back from the author column, because save() stores it
        // there.
        assertEquals("21", open.getStringExtra("catid"));

        // un-liking leaves the row (white heart, a tap saves it again) until the list shows again
        LikeButton heart = text.findViewById(R.id.favoriteBtn);
        // Every row on this screen is saved, so its heart starts liked.
        assertTrue(heart.isLiked());
        clickPosts(heart, "likeminus", 1014);
        assertFalse(heart.isLiked());
        assertEquals(0, dao().isFavorite(1014));
        // Stopping and restarting the screen reloads the list, so the un-liked text row is gone
        // and the story moves from child 2 to child 1.
        screen.pause().stop().restart().start().resume();
        MainLooper.idleUntil(() -> rows.getChildCount() == 2, WAIT);
        assertEquals("The Second Try", text(rows.getChildAt(1), R.id.storyTitle));
        FeedsTest.assertUpToMain(a);
    }

    /** Heart and bookmark: a tap removes a saved row, the next saves it again as it was. */
    @Test
    public void heartAndBookmarkToggleTheSavedRow() {
        save(1012, "image", "Look Up", "#FFFFFF", "The sky is never the same twice.", "Team Quotes");
        save(7003, "story", "Seeds", "8 Mar 2024", "<p>Trees.</p>", "21");
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> rows.getChildCount() == 2, WAIT);

        LikeButton heart = rows.getChildAt(0).findViewById(R.id.favoriteBtn);
        clickPosts(heart, "likeminus", 1012);
        assertFalse(heart.isLiked());
        assertEquals(0, dao().isFavorite(1012));
        // A second tap on the same heart adds the row back, so isFavorite reads 1 again.
        clickPosts(heart, "likeplus", 1012);
        assertTrue(heart.isLiked());
        assertEquals(1, dao().isFavorite(1012));

        ImageView bookmark = rows.getChildAt(1).findViewById(R.id.iv_save);
        clickPosts(bookmark, "storylikeminus", 7003);
        // A removed story shows the white bookmark; a saved one shows the filled bookmark.
        assertTrue(shows(bookmark.getDrawable(), R.drawable.ic_baseline_bookmark_24_white));
        assertEquals(0, dao().isFavorite(7003));
        clickPosts(bookmark, "storylikeplus", 7003);
        assertTrue(shows(bookmark.getDrawable(), R.drawable.ic_baseline_bookmark_24));
        assertEquals(a.getString(R.string.strFavorite), ShadowToast.getTextOfLatestToast());
        // After both rows were removed and added back, the story is expected second in getAll().
        // Its five fields are joined into one string so that a single assert shows every mismatch.
        FavoriteQuote again = dao().getAll().get(1);
        assertEquals(7003 + " story Seeds 8 Mar 2024 21", again.id + " " + again.type + " " + again.name + " "
                + again.bgColor + " " + again.author);
    }

    /** The download of an image row whose image no longer loads says so and leaves no file. */
    @Test
    public void downloadOfAnImageThatDoesNotLoadSaysSo() {
        // A bare image row whose image address is ImageViewTest.GONE; it has no text or name.
        FavoriteQuote gone = new FavoriteQuote();
        gone.id = 1012;
        gone.type = "image";
        gone.image = ImageViewTest.GONE;
        dao().addFavorite(gone);
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> rows.getChildCount() == 1, WAIT);
        clickPosts(rows.getChildAt(0).findViewById(R.id.downBtn), "download", 1012);
        // The failure is reported with a toast only once the image load has failed, so the test
        // waits for that toast.
        MainLooper.idleUntil(() -> a.getString(R.string.strDownloadFailed).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        String[] saved = new File(Environment.getExternalStorageDirectory(), "Quotes Guru").list();
        // list() gives null when the folder was never made, so both null and an empty folder count
        // as no file.
        assertTrue(saved == null || saved.length == 0);
    }

    static FavoriteDao dao() {
        // Each call builds a new database object over the file named myfavdb; main-thread queries
        // are allowed so that asserts can read synchronously.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), FavoriteDatabase.class, "myfavdb")
                .allowMainThreadQueries().build().favoriteDao();
    }

    /** Saves a favourite row: a story keeps its title in name, its date in bgColor, its category id in author. */
    static void save(int id, String type, String name, String bgColor, String text, String author) {
        FavoriteQuote f = new FavoriteQuote();
        f.id = id;
        f.type = type;
        f.name = name;
        // Only a story gets a category name; other rows leave it null.
        f.categoryName = type.equals("story") ? "Inspiring Stories" : null;
        f.bgColor = bgColor;
        f.text = text;
        f.author = author;
        // Text rows have no image. Image and story rows get an address built from the id, so row
        // 1011 ends in q1011.png.
        f.image = type.equals("text") ? null : "https://content-server.example/app/quotesinenglish/images/q" + id + ".png";
        dao().addFavorite(f);
    }

    static String text(View row, int id) {
        // Fails with a NullPointerException if the row has no view with that id, since
        // findViewById then returns null.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
