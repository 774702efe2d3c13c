/*
 * Shows one quote image full screen and lets the user favorite, save, share or send it to a single
 * app. onCreate reads the item's fields from the launching intent, loads the image with Glide,
 * opens the Room favorites database kept in a static field, and picks the heart icon from whether
 * the item's id is stored. Button taps all go through onClick. Favoriting toggles the stored row
 * and posts a like-plus or like-minus count. Download either shows a loaded interstitial, whose
 * close callback starts ImageDownloadTask, or starts that task at once. Share and send write the
 * bitmap currently on screen to a PNG and hand out a FileProvider URI.
 */
package com.bralarex.motivationalquotesinenglish.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;

import app.quotes.list2.FavoriteQuote;
import app.quotes.ui.requests.ImageAdsViewErrorListener;
import app.quotes.ui.requests.ImageAdsViewListener;
import app.quotes.ui.requests.ImageAdsViewRequest;
import app.quotes.ui.requests.LikeMinusErrorListener;
import app.quotes.ui.requests.LikeMinusListener;
import app.quotes.ui.requests.LikeMinusRequest;
import app.quotes.ui.requests.LikePlusErrorListener;
import app.quotes.ui.requests.LikePlusListener;
import app.quotes.ui.requests.LikePlusRequest;
import app.quotes.ui.requests.ShareCountErrorListener;
import app.quotes.ui.requests.ShareCountListener;
import app.quotes.ui.requests.ShareCountRequest;
import app.quotes.util.DimensionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Implements View.OnClickListener so the four action buttons share one handler, onClick, which
 * tells them apart by view id.
 */
public class ImageViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag for the Log.d calls that trace the permission check in onCreate and
     * onRequestPermissionsResult.
     */
    private static final String TAG = "TAG";

    /**
     * A field initializer runs during construction, so this holds the activity itself; it is used
     * for Glide, the permission check and the cast to Activity in requestPermissions.
     */
    public Context context = this;

    public Toolbar toolbar;
    public ImageView fullImageView, favButton, shareButton, downloadButton,whatsappButton;
    public int itemId;
    /**
     * Set from the intent extras in onCreate and copied into a FavoriteQuote on a favorite tap;
     * author is also treated as a link when it parses as a valid URL.
     */
    public String itemType,imageUrl,itemName,categoryName,author,bgColor,text;
    public ActionBar actionBar;
    /**
     * Loaded in onCreate and reloaded by a download tap that finds it not yet loaded, so a later
     * tap may show it.
     */
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public AdView adView;

    //**********FavoriteDatabase*****************
    public static FavoriteDatabase favoriteDatabase;

    /**
     * Order matters here: setSupportActionBar must run before getSupportActionBar, and itemId must
     * be read from the extras before the favorites query uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed on the line above; these settings give
        // it a back arrow and no title.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        DimensionUtils.setSystemBarColor(ImageViewActivity.this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(ImageViewActivity.this);

        // getExtras() returns null when the launcher put no extras, so the caller must supply
        // them; a missing key gives 0 for getInt and null for getString.
        itemId = getIntent().getExtras().getInt("id");
        imageUrl = getIntent().getExtras().getString("image");
        itemName = getIntent().getExtras().getString("name");
        categoryName = getIntent().getExtras().getString("cname");
        itemType = getIntent().getExtras().getString("type");
        bgColor = getIntent().getExtras().getString("bgcolor");
        text = getIntent().getExtras().getString("text");
        author = getIntent().getExtras().getString("author");

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        favButton = findViewById(R.id.favbtn);
        downloadButton = findViewById(R.id.favdownload);
        shareButton = findViewById(R.id.favshare);
        whatsappButton = findViewById(R.id.favwhatsapp);
        fullImageView = findViewById(R.id.fullimage);

        // Created and loaded here so an ad can be ready by the first download tap; the listener
        // below only matters once show() has been called.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

        favButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When an ad was shown, the image is saved only after the user dismisses it; this
                // is the deferred half of the download branch in onClick.
                new ImageDownloadTask().execute(imageUrl);
            }
        });

        //**********FavoriteDatabase********
        if (favoriteDatabase != null) favoriteDatabase.close();
        // The field is static, so a database left by an earlier instance of this activity is
        // closed before a new one is built and stored.
        RoomDatabase.Builder<FavoriteDatabase> databaseBuilder = Room.databaseBuilder(getApplicationContext(), FavoriteDatabase.class, "myfavdb");
        // Without this, Room throws IllegalStateException for the synchronous isFavorite,
        // addFavorite and deleteFavorite calls made on the UI thread in onCreate and onClick.
        databaseBuilder.allowMainThreadQueries();
        favoriteDatabase = databaseBuilder.build();

        // A count of exactly 1 shows the filled (black) heart; 0 or any other count shows the
        // white one.
        int favoriteCount = favoriteDatabase.favoriteDao().isFavorite(itemId);
        if (favoriteCount == 1) {
            favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
        } else {
            favButton.setImageResource(R.drawable.ic_favorite_white_24dp);
        }

        // DiskCacheStrategy.ALL caches both the source and the resized image, and the placeholder
        // stays until loading ends; saveShareImage later reads whatever drawable this view holds.
        Glide.with(context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_2)
                .into(fullImageView);

        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap acts only when author is a valid URL: it posts an ad-view count carrying
                // itemId, without waiting for the reply, then opens that URL in a browsable
                // activity.
                if (URLUtil.isValidUrl(author)) {
                    ImageAdsViewRequest stringRequest = new ImageAdsViewRequest(ImageViewActivity.this, Request.Method.POST,
                            "https://quotes-api.example/app/quotesinenglish/admin/ViewApi.php?apicall=imageadsview",
                            new ImageAdsViewListener(ImageViewActivity.this),
                            new ImageAdsViewErrorListener(ImageViewActivity.this), itemId);

                    Volley.newRequestQueue(ImageViewActivity.this).add(stringRequest);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(author));
                    startActivity(intent);
                }
            }
        });

        // Runtime permissions exist only from API 23; below that, the branch only logs. The user's
        // answer arrives in onRequestPermissionsResult under PERMISSION_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(TAG, "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(context, PERMISSIONS)) {
                Log.d(TAG, "@@@ IN IF hasPermissions");
                ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_CODE);
            } else {
                Log.d(TAG, "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d(TAG, "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.favbtn:
                // Both branches below use this object: the add path inserts it and the delete path
                // passes it to deleteFavorite.
                FavoriteQuote favorite = new FavoriteQuote();
                favorite.id = itemId;
                favorite.image = imageUrl;
                favorite.name = itemName;
                favorite.categoryName = categoryName;
                favorite.type = itemType;
                favorite.bgColor = bgColor;
                favorite.text = text;
                favorite.author = author;

                // State comes from the database, not the icon. For example, on the first tap on a
                // new quote the count is 0, so the row is added, the heart turns black, a toast
                // appears and a like-plus POST is sent with itemId.
                int favoriteCount = favoriteDatabase.favoriteDao().isFavorite(itemId);
                if (favoriteCount != 1) {
                    favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                    favoriteDatabase.favoriteDao().addFavorite(favorite);
                    Toast.makeText(ImageViewActivity.this, R.string.strFavorite, Toast.LENGTH_SHORT).show();
                    LikePlusRequest likeRequest = new LikePlusRequest(ImageViewActivity.this, Request.Method.POST,
                            "https://quotes-api.example/app/quotesinenglish/admin/CountApi.php?apicall=likeplus",
                            new LikePlusListener(ImageViewActivity.this),
                            new LikePlusErrorListener(ImageViewActivity.this), itemId);
                    // Each tap builds a new Volley queue; the request runs asynchronously and its
                    // outcome goes to the listener objects built with this activity.
                    Volley.newRequestQueue(ImageViewActivity.this).add(likeRequest);
                } else {
                    favButton.setImageResource(R.drawable.ic_favorite_white_24dp);
                    favoriteDatabase.favoriteDao().deleteFavorite(favorite);
                    LikeMinusRequest unlikeRequest = new LikeMinusRequest(ImageViewActivity.this, Request.Method.POST,
                            "https://quotes-api.example/app/quotesinenglish/admin/CountApi.php?apicall=likeminus",
                            new LikeMinusListener(ImageViewActivity.this),
                            new LikeMinusErrorListener(ImageViewActivity.this), itemId);
                    Volley.newRequestQueue(ImageViewActivity.this).add(unlikeRequest);
                }
                break;

            case R.id.favdownload:
                // A ready ad defers the download to onAdClosed. Otherwise a fresh ad load is
                // started for a later tap and the download begins immediately, so each tap starts
                // one download either now or after the ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                    new ImageDownloadTask().execute(imageUrl);
                }
                break;

            case R.id.favshare:
                // saveShareImage returns null when writing the file failed, which selects the
                // failure toast.
                Uri shareImage = saveShareImage(fullImageView);
                if (shareImage != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The store listing URL is built from this app's package name and sent as the
                    // text beside the image.
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareImage);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.strAppLink) + " : \n" + url + " \n");
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.strShareImage)));
                } else {
                    Toast.makeText(ImageViewActivity.this, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                }
                // This sits outside the if, so the share count is posted even when the image could
                // not be saved.
                ShareCountRequest stringRequest = new ShareCountRequest(ImageViewActivity.this, Request.Method.POST,
                        "https://quotes-api.example/app/quotesinenglish/admin/CountApi.php?apicall=share",
                        new ShareCountListener(ImageViewActivity.this),
                        new ShareCountErrorListener(ImageViewActivity.this), itemId);
                Volley.newRequestQueue(ImageViewActivity.this).add(stringRequest);
                break;

            case R.id.favwhatsapp:
                // Same flow as share, but setPackage limits the intent to one app, so no chooser
                // appears; no share count is posted on this path.
                Uri shareImage1 = saveShareImage(fullImageView);
                if (shareImage1 != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_STREAM, shareImage1);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.strAppLink) + " : \n" + url + " \n");
                    sendIntent.setType("image/*");
                    sendIntent.setPackage("com.whatsapp");
                    try {
                        // With the target package absent, startActivity throws
                        // ActivityNotFoundException, which the catch turns into a not-installed
                        // toast.
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ImageViewActivity.this, R.string.strWhatsappNotInstalled, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ImageViewActivity.this, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Share Image
    public Uri saveShareImage(ImageView imageView) {
        // The cast requires the view to show a BitmapDrawable at that moment; the PNG holds the
        // on-screen bitmap, not a fresh download.
        BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bmp = bmpDrawable.getBitmap();
        File file;
        Uri bmpUri = null;
        try {
            // The millisecond timestamp gives each share its own file, such as
            // share_image_<millis>.png in the public Downloads folder; mkdirs creates that folder
            // if missing, and its result is ignored.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "share_image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // getUriForFile turns the path into a content URI under the given authority, which
            // must match a FileProvider declared by the app.
            bmpUri = FileProvider.getUriForFile(ImageViewActivity.this, "com.bralarex.motivationalquotesinenglish.provider", file);
        } catch (IOException e) {
            // On IOException bmpUri stays null, which both callers check.
            e.printStackTrace();
        }
        return bmpUri;
    }

    // Image Download; the result tells whether the file was written
    public class ImageDownloadTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Runs on a worker thread and fetches the URL again over the network rather than reusing
         * the view's bitmap; it returns true only after the file is written and a media scan is
         * requested.
         */
        @Override
        public Boolean doInBackground(String... params) {

            Bitmap bitmap = null;
            try {
                URL urlQuote = new URL(params[0]);
                // FirebasePerfUrlConnection.instrument wraps the connection so the request is
                // recorded by performance monitoring; try-with-resources closes the stream, and
                // decodeStream returns null for bytes that are not an image.
                try (InputStream in = ((URLConnection) FirebasePerfUrlConnection.instrument(urlQuote.openConnection())).getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Nothing is saved when the image could not be loaded or decoded.
            if (bitmap == null) {
                return false;
            }
            // Files go into a folder directly under the external storage root; mkdir creates only
            // that last level and returns false if it already exists, which is ignored.
            File sdCardRoot = Environment.getExternalStorageDirectory();
            File downloadDir = new File(sdCardRoot.getAbsolutePath() + "/Quotes Adda");
            downloadDir.mkdir();
            File file = new File(downloadDir, String.valueOf(System.currentTimeMillis()) + ".png");
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                // If compress, flush or close throws, the task reports failure even if part of the
                // file was written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
                // The scan lets gallery apps index the new file; its callback is empty, so true is
                // returned without waiting for the scan to finish.
                MediaScannerConnection.scanFile(ImageViewActivity.this,
                        new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            } catch (Exception ignored){
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            // The toast says whether doInBackground wrote the file.
            Toast.makeText(ImageViewActivity.this, getString(saved ? R.string.strDownload : R.string.strDownloadFailed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any int works as long as requestPermissions and onRequestPermissionsResult use the same one
     * to match the reply to the request.
     */
    static final Integer PERMISSION_CODE = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantPermissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
        // Do something for managed permission
        if (requestCode == PERMISSION_CODE) {
            // Only grantResults[0], the read permission given its order in PERMISSIONS, decides
            // the branch; an empty array, as for an interrupted request, counts as denied.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.d(TAG, "@@@ PERMISSIONS grant");
            } else {
                Log.d(TAG, "@@@ PERMISSIONS Denied");
                Toast.makeText(context, "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Stops at the first permission not granted; for example, with read granted and write denied
     * it returns false and onCreate asks again. Below API 23 or with a null context it returns
     * true without checking.
     */
    private boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null
                ) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
