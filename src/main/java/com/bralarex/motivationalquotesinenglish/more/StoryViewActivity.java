/*
 * Shows one story handed over in intent extras, and lets the user save it as a favorite, share it
 * or open its category's list. onCreate reads the extras, reopens the favorites Room database,
 * fills the views and starts loading an interstitial and a banner. The menu reads and toggles the
 * favorite row for storyId on the main thread, and mirrors each toggle with a like-plus or
 * like-minus POST. Sharing posts a share count and then loads the image into a StoryShareTarget,
 * at once or only after the interstitial closes if one was shown. favoriteDatabase is static, so
 * each new screen closes the previous instance before building its own.
 */
package com.bralarex.motivationalquotesinenglish.more;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.squareup.picasso.Picasso;

import app.quotes.list2.FavoriteQuote;
import app.quotes.requests.CategoryViewErrorListener;
import app.quotes.requests.CategoryViewRequest;
import app.quotes.requests.CategoryViewResponseListener;
import app.quotes.requests.StoryLikeMinusErrorListener;
import app.quotes.requests.StoryLikeMinusRequest;
import app.quotes.requests.StoryLikeMinusResponseListener;
import app.quotes.requests.StoryLikePlusErrorListener;
import app.quotes.requests.StoryLikePlusRequest;
import app.quotes.requests.StoryLikePlusResponseListener;
import app.quotes.requests.StoryShareErrorListener;
import app.quotes.requests.StoryShareRequest;
import app.quotes.requests.StoryShareResponseListener;
import app.quotes.requests.StoryShareTarget;
import app.quotes.util.DimensionUtils;

public class StoryViewActivity extends AppCompatActivity {

    public int storyId;
    /**
     * These are copied from the extras. categoryId stays a string and is parsed to an int only
     * when the category list is opened.
     */
    public String categoryId, imageUrl, categoryName, title, date, text;
    public TextView titleView, categoryView, dateView, textView;
    public ImageView storyImage;
    public Menu optionsMenu;
    /** Picasso holds a target only weakly: the share target loading now is kept here. */
    public StoryShareTarget shareTarget;
    public static FavoriteDatabase favoriteDatabase;
    public AdRequest adRequest;
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_view);

        // getExtras() must be non-null, and the keys match the ones StoryMainActivity.onItemClick
        // puts.
        storyId = getIntent().getExtras().getInt("id");
        categoryId = getIntent().getExtras().getString("catid");
        categoryName = getIntent().getExtras().getString("catname");
        title = getIntent().getExtras().getString("title");
        date = getIntent().getExtras().getString("date");
        imageUrl = getIntent().getExtras().getString("image");
        text = getIntent().getExtras().getString("text");

        // Interstitial Advertisement
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The ad starts loading here so it may be ready when share is chosen.
        interstitialAd.loadAd(adRequest);

        // loading the database; the builder flag is switched on before building, and the one an
        // earlier screen opened is closed first
        if (favoriteDatabase != null) favoriteDatabase.close();
        RoomDatabase.Builder<FavoriteDatabase> databaseBuilder = Room.databaseBuilder(getApplicationContext(), FavoriteDatabase.class, "myfavdb");
        // Room rejects main-thread queries unless this is set. The menu methods call isFavorite,
        // addFavorite and deleteFavorite synchronously.
        databaseBuilder.allowMainThreadQueries();
        favoriteDatabase = databaseBuilder.build();

        // sharing the story from the ad listener callback
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // This runs when a shown interstitial is dismissed, and the only show() here is in
                // the share handler. Putting the target in the field keeps it alive until the
                // image arrives.
                Picasso.get().load(imageUrl).into(shareTarget = new StoryShareTarget(StoryViewActivity.this));
            }
        });

        // setting the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null title leaves the toolbar blank. The story title appears in titleView instead.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // styling the status bar
        DimensionUtils.setSystemBarColor(this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(this);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);
        this.adRequest = adRequest1;

        titleView = (TextView) findViewById(R.id.sTitle);
        categoryView = (TextView) findViewById(R.id.sCategory);
        dateView = (TextView) findViewById(R.id.sDate);
        textView = (TextView) findViewById(R.id.sText);
        textView.setClickable(true);
        // Together with setClickable, this makes links in the HTML story text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        storyImage = (ImageView) findViewById(R.id.sImage);

        titleView.setText(title);
        categoryView.setText(categoryName);
        dateView.setText("Published on " + date);
        // FROM_HTML_MODE_COMPACT needs API 24. Older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        else
            textView.setText(Html.fromHtml(text));

        // The underline marks the category name as something that can be tapped.
        categoryView.setPaintFlags(categoryView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://content-server.example/app/quotesinenglish/admin/ViewApi.php?apicall=morecatview";
                RequestQueue queue = Volley.newRequestQueue(StoryViewActivity.this);
                // The category view count goes through a new queue, separate from the navigation
                // below.
                CategoryViewRequest categoryRequest = new CategoryViewRequest(StoryViewActivity.this, Request.Method.POST, url, new CategoryViewResponseListener(StoryViewActivity.this), new CategoryViewErrorListener(StoryViewActivity.this), categoryId);
                queue.add(categoryRequest);
                Intent storyListIntent = new Intent(StoryViewActivity.this, StoryMainActivity.class);
                // parseInt throws NumberFormatException if catid is not a decimal integer. "id"
                // and "titlename" are the keys StoryMainActivity reads.
                storyListIntent.putExtra("id", Integer.parseInt(categoryId));
                storyListIntent.putExtra("titlename", categoryName);
                startActivity(storyListIntent);
            }
        });

        // Loading the images
        Glide.with(this.getApplicationContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_2).into(storyImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        this.getMenuInflater().inflate(R.menu.menu_article_share_save, menu);

        MenuItem save = menu.findItem(R.id.action_save);
        // isFavorite returning 1 means the story is stored, which selects the filled bookmark. Any
        // other value selects the outline.
        if (favoriteDatabase.favoriteDao().isFavorite(storyId) == 1) {
            save.setIcon(getResources().getDrawable(R.drawable.ic_baseline_bookmark_24));
        } else {
            save.setIcon(getResources().getDrawable(R.drawable.ic_baseline_bookmark_border_24));
        }
        int color = this.getResources().getColor(R.color.deep_orange_500);
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate() gives this icon its own state, so the filter does not tint other uses
                // of the same drawable resource.
                drawable.mutate();
                // SRC_ATOP paints the deep orange only over the icon's opaque pixels, keeping its
                // shape.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The story is packed into a FavoriteQuote with fields reused: title goes to name, date to
        // bgColor and categoryId to author. It is built on every call, including Up and share, and
        // deleteFavorite receives this newly built object.
        FavoriteQuote favoriteQuote = new FavoriteQuote();
        favoriteQuote.id = storyId;
        favoriteQuote.image = imageUrl;
        favoriteQuote.name = title;
        favoriteQuote.categoryName = categoryName;
        favoriteQuote.type = "story";
        favoriteQuote.bgColor = date;
        favoriteQuote.text = text;
        favoriteQuote.author = categoryId;

        if (id == android.R.id.home) {
            // Up acts as Back here and returns to whichever screen opened this one.
            this.onBackPressed();
            return true;
        }
        if (id == R.id.action_save) {
            // Any value other than 1 counts as not saved, so the story is added and liked. A saved
            // one is removed and unliked. The icon is switched on the item itself, not by
            // rebuilding the menu.
            if (favoriteDatabase.favoriteDao().isFavorite(storyId) != 1) {
                item.setIcon(getResources().getDrawable(R.drawable.ic_baseline_bookmark_24));
                favoriteDatabase.favoriteDao().addFavorite(favoriteQuote);

                // Update data in background
                RequestQueue queue = Volley.newRequestQueue(this);
                StoryLikePlusRequest storyLikePlus = new StoryLikePlusRequest(this, Request.Method.POST, "https://content-server.example/app/quotesinenglish/admin/ViewApi.php?apicall=storylikeplus", new StoryLikePlusResponseListener(StoryViewActivity.this), new StoryLikePlusErrorListener(StoryViewActivity.this), storyId);
                queue.add(storyLikePlus);
                // The toast appears only when adding.
                Toast.makeText(StoryViewActivity.this, R.string.strFavorite, Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(getResources().getDrawable(R.drawable.ic_baseline_bookmark_border_24));
                favoriteDatabase.favoriteDao().deleteFavorite(favoriteQuote);
                RequestQueue sQueue = Volley.newRequestQueue(this);
                StoryLikeMinusRequest storyUnlike = new StoryLikeMinusRequest(this, Request.Method.POST, "https://content-server.example/app/quotesinenglish/admin/ViewApi.php?apicall=storylikeminus", new StoryLikeMinusResponseListener(StoryViewActivity.this), new StoryLikeMinusErrorListener(StoryViewActivity.this), storyId);
                sQueue.add(storyUnlike);
            }
            return true;
        }

        if (id == R.id.action_share) {
            String url = "https://content-server.example/app/quotesinenglish/admin/ViewApi.php?apicall=storyshare";
            RequestQueue sQueue = Volley.newRequestQueue(this);
            StoryShareRequest quoteShare = new StoryShareRequest(StoryViewActivity.this, Request.Method.POST, url, new StoryShareResponseListener(this), new StoryShareErrorListener(this), storyId);
            sQueue.add(quoteShare);

            // With the ad ready, loading the image for sharing waits for onAdClosed. Otherwise a
            // new ad load starts and the image loads right away. In both cases the share-count
            // request above has already been queued.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                // Assigning the field replaces any earlier target and keeps this one strongly held
                // until Picasso calls it.
                Picasso.get().load(imageUrl).into(shareTarget = new StoryShareTarget(this));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
