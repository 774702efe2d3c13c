/*
 * Shows a list of quote images, passed in through fragment arguments, as a full-screen swipeable
 * dialog with buttons to share, save and favorite the image on the current page. onCreateView
 * reads the "images" list and the start "position", builds the pager and calls showQuote.
 * showQuote copies the current page's data into shared fields and quoteId, and every button
 * handler reads those fields rather than the pager, so showQuote must run on each page change.
 * Favorites go through a Room database held in a static field, and share, download, like and
 * link-view events are each reported by a Volley POST request keyed by quoteId.
 */
package app.quotes.ui2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.bralarex.motivationalquotesinenglish.model.Quotes;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.quotes.list2.FavoriteQuote;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * A DialogFragment whose arguments must hold a parcelable list under "images" and an int under
 * "position", because onCreateView reads both and indexes the list with the position.
 */
public class ImageSliderFragment extends DialogFragment {

    public String logTag = ImageSliderFragment.class.getSimpleName();

    // layout related variables
    public ViewPager viewPager;
    public ImagePagerAdapter adapter;
    public ImageView whatsappButton, shareButton, downloadButton, favButton;
    /**
     * Reassigned on every instantiateItem call, so it refers to the most recently created page's
     * image, which need not be the visible page.
     */
    public ImageView previewImage;

    /**
     * Holds only the start page from the arguments; onPageSelected's parameter of the same name
     * shadows it, so swipes do not change this field.
     */
    public int position = 0;


    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Kept apart from interstitialAd because only interstitialAd carries the listener that saves
     * the image, so closing this one never starts a download.
     */
    public InterstitialAd secondInterstitialAd;
    public AdRequest adRequest;
    /**
     * Static, so every instance shares one database handle. It is rebuilt each time a view is
     * created, after the previous one is closed.
     */
    public static FavoriteDatabase favoriteDatabase;
    public ArrayList<Quotes> quoteList;
    /**
     * Id of the page last passed to showQuote; the favorite toggle and all count requests use it.
     */
    public int quoteId;


    // shared variables
    public String quoteText = "", quoteTitle = "", quoteCategory = "", copyCategory = "", quoteTranslation = "", quoteAuthor = "";
    public String copyLink = "";
    /**
     * Page selections since this dialog opened or since the second interstitial was last shown,
     * running from 0 up to 10.
     */
    public int swipeCount = 0;
    /**
     * Picasso holds a target only weakly, so the share target loading now is kept here until it is called.
     */
    public Target shareTarget;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle runs here, before the dialog is built, so the black no-title theme is in place
        // when it is created.
        super.onCreate(savedInstanceState);

        // full screen dialog style without title bar
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate and get instance of layout views
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);


        // initialize the viewpager
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);

        // The previous static handle is closed before the field is replaced, so each new view
        // opens a fresh database after releasing the one kept from before.
        if (favoriteDatabase != null) favoriteDatabase.close();
        RoomDatabase.Builder<FavoriteDatabase> dbBuilder = Room.databaseBuilder(getContext(), FavoriteDatabase.class, "myfavdb");
        // Main-thread queries are needed because showQuote and the favorite click run their DAO
        // calls synchronously on the UI thread.
        dbBuilder.allowMainThreadQueries();
        favoriteDatabase = dbBuilder.build();

        whatsappButton = v.findViewById(R.id.favwhatsapp);
        downloadButton = v.findViewById(R.id.favdownload);
        shareButton = v.findViewById(R.id.favshare);
        favButton = v.findViewById(R.id.favbtn);



        adView = v.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();

        //show ads
        adView.loadAd(adRequest);


        // One request object is passed to both interstitials, and both use the same ad unit id.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(interstitialRequest);


        secondInterstitialAd = new InterstitialAd(getActivity());
        secondInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        secondInterstitialAd.loadAd(interstitialRequest);


        // ask permission for writing storage
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Asked only when the permission is missing and no rationale is to be shown;
            // SaveImageTask writes to the external storage root, which needs it.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        Bundle bundle = this.getArguments();

        // showQuote and the adapter both index this list, so a position outside its range makes
        // the first showQuote call throw.
        quoteList =  bundle.getParcelableArrayList("images");
        position = bundle.getInt("position");
        Log.e(logTag, "position: " + position);
        Log.e(logTag, "images size: " + quoteList.size());

        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(position, false);

        // Called directly so the shared fields and favorite icon reflect the start page before any
        // swipe happens.
        showQuote(position);

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share count is queued before the image load starts, so it is sent even if
                // the image later fails to load.
                recordShare(ImageSliderFragment.this, quoteId);
                // share the quote image via WhatsApp
                // quoteText holds the image URL, and the loaded image goes to the WhatsApp share
                // target.
                Picasso.get().load(quoteText).into(shareTarget = new WhatsAppShareTarget(ImageSliderFragment.this));
            }
        });

        // share the quote image as bitmap
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordShare(ImageSliderFragment.this, quoteId);
                // Each tap creates a new target and stores it in shareTarget, replacing the one
                // from the previous tap.
                Picasso.get().load(quoteText).into(shareTarget = new ImageShareTarget(ImageSliderFragment.this));
            }
        });


        // Toggles the favorite state of the current page: a stored quote is deleted and a
        // like-minus request is sent; otherwise it is added, a toast is shown and a like-plus
        // request is sent. Black means favorite and white means not, the same mapping showQuote
        // uses.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // STEP 1: create a new object of entity class...
                final FavoriteQuote favorite = new FavoriteQuote();

                // STEP 2: add the data to save in this object....
                favorite.id = quoteId;
                // All values but the type come from the shared fields, so the entry describes the page last
                // passed to showQuote.
                favorite.image = quoteText;
                favorite.name = quoteTitle;
                favorite.id = quoteId;
                favorite.categoryName = quoteCategory;
                favorite.author = quoteAuthor;
                favorite.text = quoteTranslation;
                favorite.type = "image";

                // check if quote is present or not
                if (favoriteDatabase.favoriteDao().isFavorite(quoteId) == 1) {
                    favButton.setImageResource(R.drawable.ic_favorite_white_24dp);

                    // delete quote
                    favoriteDatabase.favoriteDao().deleteFavorite(favorite);

                    likeMinus(quoteId);
                } else {
                    favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                    favoriteDatabase.favoriteDao().addFavorite(favorite);
                    Toast.makeText(getActivity(), R.string.strFavorite, Toast.LENGTH_SHORT).show();


                    likePlus(quoteId);

                }

            }
        });


        // save the image once the interstitial ad is closed
        interstitialAd.setAdListener(new AdListener() {
            // Reads quoteText when the ad closes, so the saved image belongs to the page showing
            // at that moment.
            @Override
            public void onAdClosed() {
                new SaveImageTask().execute(quoteText);
            }

        });

        // save image of quote in public directory
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download count is sent right away, whether the save then waits for the ad or
                // starts at once.
                quoteDownloads(quoteId);
                // If the ad has not finished loading, the save starts at once; otherwise it is
                // deferred to onAdClosed above.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    new SaveImageTask().execute(quoteText);
                }
            }
        });
        ImageButton closeButton = v.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return v;
    }

    // viewpager listener
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Example: from 0, ten selections raise swipeCount to 10. On the eleventh, a loaded ad is
        // shown and the count resets to 0. If the ad is not loaded, a new load starts and the
        // count stays at 10, so the next selection tries again.
        @Override
        public void onPageSelected(int position) {

            // show the second interstitial ad every few swipes
            if (swipeCount == 10) {
                if (secondInterstitialAd.isLoaded()) {
                    secondInterstitialAd.show();
                    swipeCount = 0;
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    secondInterstitialAd.loadAd(adRequest);
                }
            } else {
                swipeCount += 1;
            }

            // Runs on every selection, including ones that show an ad, so the shared fields always
            // follow the visible page.
            showQuote(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // show quote at the given position
    public final void showQuote(int index) {
        // update quote info
        Quotes quoteData = quoteList.get(index);

        // Example: selecting page 3 copies quoteList.get(3) into the fields, so a later share,
        // save or favorite tap acts on that quote.
        quoteText = quoteData.image;
        quoteId = quoteData.id;
        quoteTitle = quoteData.name;
        quoteCategory = quoteData.cname;
        copyCategory = quoteCategory;
        quoteTranslation = quoteData.text;
        quoteAuthor = quoteData.author;
        copyLink = quoteData.author;

        // check if quote is present or not
        if (favoriteDatabase.favoriteDao().isFavorite(quoteId) == 1)
            favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
        else
            favButton.setImageResource(R.drawable.ic_favorite_white_24dp);

    }


    // create adapter for viewpager
    public class ImagePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        public ImagePagerAdapter() {

        }

        @Override
        public int getCount() {
            // quoteList is assigned before setAdapter is called, so the page count is never read
            // from a null list.
            return quoteList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view that instantiateItem returns, so identity comparison is enough.
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            // The inflater comes from the hosting activity, so pages can only be built while the
            // fragment is attached.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.image_fullscreen_preview, container, false);

            previewImage = (ImageView) view.findViewById(R.id.image_preview);

            final Quotes quote = quoteList.get(position);

            // thumbnail(0.5F) first shows a half-size version of the image, and
            // DiskCacheStrategy.ALL caches both the original and the resized data on disk.
            Glide.with(getActivity()).load(quote.image).thumbnail(0.5F).diskCacheStrategy(DiskCacheStrategy.ALL).into(previewImage);
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the page's author field in a browser only when it is a valid URL. The
                    // view count is sent with quoteId, the page last passed to showQuote, not with
                    // the id of the captured quote.
                    if (URLUtil.isValidUrl(quote.author)) {
                        postNum(quoteId);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(quote.author));
                        startActivity(intent);
                    }
                }
            });

            // PagerAdapter expects instantiateItem to add the page to the container and return its
            // key; here the view is the key, which isViewFromObject and destroyItem rely on.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * Saves the image at the given URL as a PNG; the result tells whether the file was written.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        // Taken when the task is made, so the scan and the toast still work after the dialog
        // was closed.
        public final Context context = getActivity();

        /**
         * Loads the image from params[0], saves it as a PNG under a fixed folder on external
         * storage, then asks the media scanner to index the file. Returns false if decoding,
         * opening or writing fails.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            Bitmap bitmap = null;
            URL url = null;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // decode the url of image; nothing is saved when it cannot be decoded
            try (InputStream in = url.openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // decodeStream returns null for data it cannot decode, and bitmap also stays null when
            // the stream failed, so both cases end here with false.
            if (bitmap == null) {
                return false;
            }

            // get the directory which will be available to add photos
            File root = Environment.getExternalStorageDirectory();
            // mkdir does nothing when the folder already exists, so repeated saves share the same
            // folder.
            File dir = new File(root.getAbsolutePath() + "/" + "Quotes Guru");
            dir.mkdir();
            // Naming the file by the current time in milliseconds gives each save its own file
            // unless two saves fall in the same millisecond.
            File myImage = new File(dir, String.valueOf(System.currentTimeMillis()) + ".png");
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(myImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                // compress image bitmap to png format
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                // flush and close the output stream
                outputStream.flush();
                outputStream.close();

                // notify mediascanner to scan for new media
                MediaScannerConnection.scanFile(context, new String[]{myImage.getAbsolutePath()}, null, new
                        MediaScanListener(this));
            } catch (Exception e) {
                // the file could not be written
                return false;
            }
            // Reached only when compress, flush, close and the scan request all ran without
            // throwing.
            return true;
        }

        /**
         * Runs on the main thread with doInBackground's result: true shows strDownload and false
         * shows strDownloadFailed.
         */
        @Override
        protected void onPostExecute(Boolean saved) {
            // Runs after doInBackground returns, also when the dialog was closed meanwhile.
            super.onPostExecute(saved);
            // show Toast
            String message = context.getString(saved ? R.string.strDownload : R.string.strDownloadFailed);
            Toast.makeText(context, message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Writes the bitmap to a new file in the app's own pictures directory and returns a content
     * Uri for it from FileProvider. Returns null when writing throws an IOException. PNG is
     * lossless, so the quality value 90 does not change the output.
     */
    public Uri saveShareImage(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(getActivity(), "com.bralarex.motivationalquotesinenglish.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }



    /**
     * Builds a POST request carrying this fragment, its listeners and the quote id, and adds it to
     * a request queue created on each call.
     */
    private void quoteDownloads(int quote_id) {
        DownloadCountRequest stringRequest = new DownloadCountRequest(this, Request.Method.POST,
                "https://api.example/app/quotesinenglish/admin/CountApi.php?apicall=download",
                new DownloadResponseListener(this), new DownloadErrorListener(this), quote_id);

        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }


    /**
     * Static and takes the fragment as a parameter, so the share handlers pass the enclosing
     * fragment instead of relying on this.
     */
    public static void recordShare(ImageSliderFragment fragment, int quote_id) {
        ShareCountRequest stringRequest = new ShareCountRequest(fragment, Request.Method.POST,
                "https://api.example/app/quotesinenglish/admin/CountApi.php?apicall=share",
                new ShareResponseListener(fragment), new ShareErrorListener(fragment), quote_id);


        Volley.newRequestQueue(fragment.getActivity()).add(stringRequest);
    }

    /**
     * Sent after a quote is added to favorites, with the same id used for the database entry.
     */
    private void likePlus(final int quote_id) {
        LikePlusRequest stringRequest = new LikePlusRequest(this, Request.Method.POST,
                "https://api.example/app/quotesinenglish/admin/CountApi.php?apicall=likeplus",
                new LikePlusResponseListener(this), new LikePlusErrorListener(this), quote_id);
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    /**
     * Sent after a quote is removed from favorites, mirroring likePlus.
     */
    private void likeMinus(final int quote_id) {
        LikeMinusRequest stringRequest = new LikeMinusRequest(this, Request.Method.POST,
                "https://api.example/app/quotesinenglish/admin/CountApi.php?apicall=likeminus",
                new LikeMinusResponseListener(this), new LikeMinusErrorListener(this), quote_id);
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    /**
     * Called from a page's image click before the author URL is opened, so the view is counted
     * even if no browser handles the intent.
     */
    private void postNum(final int SlideshowId) {
        ImageAdViewRequest stringRequest = new ImageAdViewRequest(this, Request.Method.POST,
                "https://api.example/app/quotesinenglish/admin/ViewApi.php?apicall=imageadsview",
                new ImageAdViewResponseListener(this), new ImageAdViewErrorListener(this), SlideshowId);

        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

}
