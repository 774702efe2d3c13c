/*
 * Checks the text card in four lists (a text category, a quotes category from the More hub, an
 * author's quotes and the favourites) and the quote maker opened from a card. open() starts one
 * screen, waits for its first card to be laid out, and stores the screen, the card's row, its id
 * table, its quote id and its counter suffix in fields. view(), text(), saveIcon() and the
 * assertions read those fields, so a list must be opened before its card is used. lists() lets one
 * test run the same checks on each list in turn. Saves are checked at the current SDK through a
 * stubbed MediaStore stream, and inside beforeQ as on Android 9, where permissions and the file on
 * external storage count.
 */
package com.bralarex.motivationalquotesinenglish;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.bralarex.motivationalquotesinenglish.ImageViewTest.WAIT;
import static com.bralarex.motivationalquotesinenglish.ImageViewTest.assertSharedPng;
import static com.bralarex.motivationalquotesinenglish.ImageViewTest.chosen;
import static com.bralarex.motivationalquotesinenglish.ImageViewTest.clickPosts;
import static com.bralarex.motivationalquotesinenglish.ImageViewTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralarex.motivationalquotesinenglish.more.QuoteAuthorActivity;
import com.bralarex.motivationalquotesinenglish.more.QuoteMainActivity;
import com.bralarex.motivationalquotesinenglish.more.QuotesMakerActivity;
import com.bralarex.motivationalquotesinenglish.ui.CategoriesQuotesViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.FavoriteActivity;
import com.bumptech.glide.Glide;
import com.like.LikeButton;

import app.quotes.list2.FavoriteQuote;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The quote maker, the text card actions, and the rules of the four text card lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
public class TextCardsTest {
    /**
     * View ids of a card's parts in the three adapter lists, in the order of the indexes below.
     */
    private static final int[] CARD = {R.id.llBackground, R.id.ll_quote_save, R.id.ll_copy_quote, R.id.ll_quote_share,
            R.id.favBtn, R.id.txtQuote, R.id.quote_maker};
    /**
     * The same parts in a favourites row at the same indexes, so view(which) works with either
     * table.
     */
    private static final int[] FAVOURITE = {R.id.textBg, R.id.downBtn, R.id.copyBtn, R.id.shareToAll,
            R.id.favoriteBtn, R.id.shayariText, R.id.quote_maker};
    /**
     * Indexes into CARD or FAVOURITE.
     */
    private static final int BACKGROUND = 0, SAVE = 1, COPY = 2, SHARE = 3, LIKE = 4, TEXT = 5, MAKER = 6;

    /**
     * Set by open() for the card under test; each run of a list replaces it.
     */
    private Activity screen;
    private View item;
    /**
     * Always one of the two arrays themselves, since saveIcon compares it to CARD by identity.
     */
    private int[] ids;
    private int quoteId;
    /**
     * Appended to the counter names the taps must post: empty for the category and favourites,
     * more or author for the other two.
     */
    private String counterSuffix;

    @Before
    public void setUp() {
        AppProviders.install();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void makerFromACard() throws Exception {
        category();
        String quote = text();
        view(MAKER).performClick();
        // The maker is started from the intent the card actually fired.
        QuotesMakerActivity maker = Robolectric.buildActivity(QuotesMakerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(quote, ((TextView) maker.findViewById(R.id.txtQuote)).getText().toString());
        // Two taps in a row show img1 then img2: the maker's background moves on one image per
        // tap.
        tapShows(maker.findViewById(R.id.llBackground), R.drawable.img1);
        tapShows(maker.findViewById(R.id.llBackground), R.drawable.img2);
        shadowOf(maker).clickMenuItem(R.id.sub_image);
        // The maker's menu item shares the card as a PNG.
        assertSharedPng(maker, chosen(maker));
    }

    @Test
    public void textCardActions() throws Exception {
        category();
        // Copy and text share must give the same string: the quote, a blank line, the app link
        // label and the link.
        String shared = text() + "\n\n" + screen.getString(R.string.strAppLink) + " : \n"
                + screen.getString(R.string.applink) + " \n";
        clickPosts(view(COPY), "copy", quoteId);
        assertEquals(shared, screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        clickPosts(view(SHARE), "share", quoteId);
        // Share opens a popup menu; pick chooses share as text or as image from it.
        pick(R.string.share_as_text);
        Intent text = chosen(screen);
        assertEquals(shared, text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Premium Quotes", text.getStringExtra(Intent.EXTRA_SUBJECT));
        view(SHARE).performClick();
        pick(R.string.share_as_image);
        assertSharedPng(screen, chosen(screen));

        assertSaves();
        // assertSaves ran at the current SDK, so no permission was asked for.
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // Hearting posts likeplus and saves the row; unhearting posts likeminus and removes it.
        clickPosts(view(LIKE), "likeplus", quoteId);
        assertEquals(1, FavoritesTest.dao().isFavorite(quoteId));
        clickPosts(view(LIKE), "likeminus", quoteId);
        assertEquals(0, FavoritesTest.dao().isFavorite(quoteId));
        tapShows(view(BACKGROUND), R.drawable.img1);
    }

    /**
     * Before Android 10 save asks for the write permission, explaining first when the user refused before;
     * from Android 10 it saves without any permission.
     */
    @Test
    public void saveAsksForStorageFirst() {
        // Each list is opened in turn, which replaces screen and item.
        for (Runnable list : lists()) {
            list.run();
            ShadowActivity shadow = shadowOf(screen);
            beforeQ(() -> {
                view(SAVE).performClick();
                ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
                // Joined into one string so a single assertion checks both the permission and
                // request code 1.
                assertEquals(WRITE_EXTERNAL_STORAGE + " 1", asked.requestedPermissions[0] + " " + asked.requestCode);

                // With the rationale flag set, the next save shows an explanation dialog instead
                // of asking, so the last request stays the same object.
                shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
                view(SAVE).performClick();
                Dialog rationale = ShadowDialog.getLatestDialog();
                assertEquals("This permission is needed", ((TextView) rationale.findViewById(android.R.id.message)).getText());
                assertSame(asked, shadow.getLastRequestedPermission());
                // The dialog's positive button asks again; the looper is idled so the new request
                // is recorded.
                rationale.findViewById(android.R.id.button1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertNotSame(asked, shadow.getLastRequestedPermission());
                asked = shadow.getLastRequestedPermission();
                assertEquals(WRITE_EXTERNAL_STORAGE + " 1", asked.requestedPermissions[0] + " " + asked.requestCode);
            });

            // At the current SDK the same card saves without any permission.
            assertSaves();
            // Resets the rationale flag so the next list starts from a first refusal-free request.
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        }
    }

    /**
     * Before Android 10, with the write permission, save writes a JPEG into "Quotes Guru"; a save that could
     * not write (the folder is a file, or MediaStore's stream fails) says so and shows nothing saved.
     */
    @Test
    public void saveSaysWhetherItWrote() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "Quotes Guru");
        for (Runnable list : lists()) {
            list.run();
            // A stream whose close fails, so the current-SDK save fails at the end of its write.
            mediaStoreWritesTo(new ByteArrayOutputStream() {
                @Override
                public void close() throws IOException {
                    throw new IOException("no space left on the device");
                }
            });
            view(SAVE).performClick();
            assertNotSaved();
            // A plain file where the folder should be leaves the Android 9 save unable to write.
            assertTrue(folder.createNewFile());
            beforeQ(() -> view(SAVE).performClick());
            assertNotSaved();

            assertTrue(folder.delete());
            // With that file deleted, the save can make the folder and write into it.
            beforeQ(() -> view(SAVE).performClick());
            File[] saved = folder.listFiles();
            assertEquals(1, saved.length);
            try (FileInputStream jpeg = new FileInputStream(saved[0])) {
                // The first two bytes must be the JPEG start marker.
                assertEquals(0xFFD8, jpeg.read() << 8 | jpeg.read());
            }
            assertTrue(shows(saveIcon().getDrawable(), R.drawable.ic_menu_check));
            // Leaves no file or folder behind; otherwise createNewFile would fail for the next
            // list.
            assertTrue(saved[0].delete() && folder.delete());
        }
    }

    /** The heart does what the saved row says, whatever the card shows, and then shows the row's state. */
    @Test
    public void heartFollowsTheSavedRow() {
        for (Runnable list : lists()) {
            list.run();
            LikeButton heart = (LikeButton) view(LIKE);
            // The row is set to the opposite of the heart: a filled heart loses its row, an empty
            // heart gets one.
            boolean shown = heart.isLiked();
            FavoriteQuote row = new FavoriteQuote();
            row.id = quoteId;
            row.type = "text";
            row.bgColor = "#000000";
            if (shown) {
                FavoritesTest.dao().deleteFavorite(row); // changed elsewhere since the card was shown
            } else {
                FavoritesTest.dao().addFavorite(row);
            }
            // The tap follows the row, not the heart: a filled heart with its row gone posts
            // likeplus and stays filled; an empty heart with a row posts likeminus and stays
            // empty.
            clickPosts(heart, (shown ? "likeplus" : "likeminus") + counterSuffix, quoteId);
            assertEquals(shown, heart.isLiked());
            assertEquals(shown ? 1 : 0, FavoritesTest.dao().isFavorite(quoteId));
        }
    }

    /** Each tap on a text card shows the next of img1..img10, then img1 again. */
    @Test
    public void backgroundCycles() {
        // Eleven entries: the ten images then img1 again, so the wrap after img10 is checked.
        int[] cycle = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
                R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10, R.drawable.img1};
        for (Runnable list : lists()) {
            list.run();
            for (int image : cycle) tapShows(view(BACKGROUND), image);
        }
    }

    private List<Runnable> lists() {
        // Method references, so each test opens the lists one by one inside its own loop.
        return Arrays.asList(this::category, this::more, this::author, this::favourites);
    }

    /** QuoteAdapter2, as the text categories open it. */
    private void category() {
        // Category 4, opened through CategoriesQuotesViewActivity; its cards use CARD ids and
        // unsuffixed counter names.
        open(new Intent(RuntimeEnvironment.getApplication(), CategoriesQuotesViewActivity.class)
                .putExtra("id", 4).putExtra("catname", "Friendship"), CARD, "");
    }

    /** QuoteAdapter, as the "more" hub opens a quotes category. */
    private void more() {
        open(new Intent(RuntimeEnvironment.getApplication(), QuoteMainActivity.class)
                .putExtra("id", 24).putExtra("titlename", "Daily Wisdom"), CARD, "more");
    }

    /** QuotesAdapter, as the author list opens an author. */
    private void author() {
        open(new Intent(RuntimeEnvironment.getApplication(), QuoteAuthorActivity.class)
                .putExtra("id", 42).putExtra("authorname", "Daniel Okafor"), CARD, "author");
    }

    /** The favourites' text row. */
    private void favourites() {
        // A text favourite is saved first, so the favourites screen has a text row to open.
        FavoritesTest.save(1017, "text", "Trust", "#00897B", "Trust grows one kept promise at a time.", "Ava Reed");
        open(new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class), FAVOURITE, "");
    }

    /** Starts the screen and takes its first text card, once laid out. */
    private void open(Intent intent, int[] ids, String counterSuffix) {
        // The activity class is read from the intent's component, so one open() serves every list.
        screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        this.ids = ids;
        this.counterSuffix = counterSuffix;
        // Waits until the first background view exists and has height, so the card is laid out and
        // can take clicks.
        MainLooper.idleUntil(() -> {
            View card = screen.findViewById(ids[BACKGROUND]);
            return card != null && card.getHeight() > 0;
        }, WAIT);
        item = screen.findViewById(ids[BACKGROUND]);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        RecyclerView list = (RecyclerView) item.getParent();
        // Reads the adapter's quotes field by reflection at the row's adapter position to learn
        // the quote id that counters and favourites are checked by.
        Object quote = ((List<?>) ReflectionHelpers.getField(list.getAdapter(), "quotes"))
                .get(list.getChildAdapterPosition(item));
        quoteId = ReflectionHelpers.getField(quote, "id");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A class that cannot be found fails the test as an assertion.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private View view(int which) {
        return item.findViewById(ids[which]);
    }

    private String text() {
        return ((TextView) view(TEXT)).getText().toString();
    }

    /** Taps the view: its background changes to that image. */
    private static void tapShows(View view, int image) {
        Drawable before = view.getBackground();
        view.performClick();
        assertTrue(shows(view.getBackground(), image));
        // Compares constant states, because the same image in a new Drawable object would still
        // pass a plain object comparison.
        assertTrue("the tap shows another background", before.getConstantState() != view.getBackground().getConstantState());
    }

    /** Without any permission, save (counted) writes the card as a JPEG into MediaStore's Pictures. */
    private void assertSaves() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Collects the JPEG the save writes, through the stubbed MediaStore.
        ShadowContentResolver resolver = mediaStoreWritesTo(jpeg);
        clickPosts(view(SAVE), "download" + counterSuffix, quoteId);
        assertEquals("File Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(saveIcon().getDrawable(), R.drawable.ic_menu_check));
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // Only the last insert belongs to this save; earlier saves in the same test also left
        // inserts.
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        // Relative path and MIME type joined so one assertion checks both.
        assertEquals("Pictures image/jpg", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + " "
                + values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The stream must start with the JPEG start marker.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
    }

    /** MediaStore as the resolver's stub (Robolectric's fake one cannot close its files on this JVM), its next image written to out. */
    private ShadowContentResolver mediaStoreWritesTo(OutputStream out) {
        // A null provider under MediaStore's authority leaves inserts and streams to the shadow
        // resolver.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        // The insert id counter is reset and out is registered at external images id 1; the save
        // writes into out only when its insert yields that uri.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out);
        return resolver;
    }

    /** The save told the user it failed and the card does not show the saved check. */
    private void assertNotSaved() {
        assertEquals(screen.getString(R.string.strDownloadFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(shows(saveIcon().getDrawable(), R.drawable.ic_menu_check));
        // Clears toasts so a later check cannot pass on this save's text.
        ShadowToast.reset();
    }

    /** The save button's icon: the card's save icon, or the favourite row's download button. */
    private ImageView saveIcon() {
        // An identity test: ids is one of the two arrays, so == tells the card table from the
        // favourites table.
        return item.findViewById(ids == CARD ? R.id.iv_save_quote : R.id.downBtn);
    }

    /** Runs the action as on Android 9, where save writes the file itself. */
    private static void beforeQ(Runnable action) {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set through reflection and put back in finally, so later code and tests see
        // the real level even when the action fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertEquals(Build.VERSION_CODES.P, Build.VERSION.SDK_INT);
            action.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Picks the item of the share menu (the popup window on screen) with that title. */
    private static void pick(int title) throws Exception {
        // Idles first so the popup is on screen before the windows are read.
        shadowOf(Looper.getMainLooper()).idle();
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        // The popup is its own window, outside the activity's view tree, so the newest root in
        // WindowManagerGlobal's list is searched for its ListView.
        ListView menu = menuOf(roots.get(roots.size() - 1));
        for (int i = 0; i < menu.getCount(); i++) {
            // Titles are compared as strings with the resource text.
            if (((MenuItem) menu.getItemAtPosition(i)).getTitle().toString().equals(RuntimeEnvironment.getApplication().getString(title))) {
                // performItemClick with a null view still runs the menu's listener for that
                // position.
                menu.performItemClick(null, i, menu.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView menuOf(View view) {
        if (view instanceof ListView) return (ListView) view;
        // Depth-first search for the first ListView under the view; null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = menuOf(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
