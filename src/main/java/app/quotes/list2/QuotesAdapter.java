/*
 * Shows a mixed list of quote records in a RecyclerView as text cards, image cards or story cards,
 * picked by each record's type string. Each bind wires the card's buttons to toggle the record in
 * the favorites database, copy, share, save to the gallery, or open a detail screen, and most
 * actions also post a counter request with the record id through Volley. Text cards are saved by
 * drawing the card view into a bitmap: through MediaStore from Android Q, and before that to a
 * folder on external storage once the write permission is granted. Image cards are fetched and
 * saved off the main thread by ImageDownloadTask. Adapter-wide state ties these together: one
 * background cycle index for all text cards, the Picasso share target kept alive while it loads,
 * and the permission request code that links the request to its result.
 */
package app.quotes.list2;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.more.QuotesMakerActivity;
import com.bralarex.motivationalquotesinenglish.more.SquareRelativeLayout;
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;
import com.bralarex.motivationalquotesinenglish.ui.FavoriteActivity;
import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Also acts as the permission result callback, so the permission request made from a text card's
 * download button and the result handler compare the same request code.
 */
public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The list is held as given, not copied; positions from the RecyclerView index straight into
     * it, so its size and order must match what the view was last told.
     */
    public List<FavoriteQuote> quotes;
    /**
     * Used for inflating, toasts, clipboard, databases and starting activities; the pre-Q
     * permission branch casts it to Activity, so it must be an Activity there or a
     * ClassCastException follows.
     */
    public Context context;
    /**
     * Picasso holds a target only weakly, so the share target loading now is kept here until it is called.
     */
    public Target shareTarget;
    /**
     * Next index into backgroundIds; there is one index for the whole adapter, so taps on
     * different text cards continue the same cycle instead of each starting at the first image.
     */
    public int backgroundIndex = 0;
    /**
     * Filled with the ten background drawables on every background tap, before it is indexed.
     */
    public int[] backgroundIds;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult; both must stay
     * equal for the result to be recognised.
     */
    public int permissionRequestCode = 1;

    public QuotesAdapter(List<FavoriteQuote> quotes, Context context) {
        this.quotes = quotes;
        this.context = context;
    }

    // report a share of the quote to the server
    public static void countShare(QuotesAdapter adapter, int id) {
        // Each count method builds its own request and a fresh Volley queue from the adapter's
        // context, then hands the reply to a response or error listener that also gets the
        // adapter; the quote id is the only per-call data.
        ShareCountRequest shareCountRequest = new ShareCountRequest(adapter, Request.Method.POST, "https://backend.example/app/quotesinenglish/admin/CountApi.php?apicall=share",
                new ShareResponseListener(adapter), new ShareErrorListener(adapter), id);
        Volley.newRequestQueue(adapter.context).add(shareCountRequest);
    }

    // report a download of the quote to the server
    public static void countDownload(QuotesAdapter adapter, int id) {
        // Called on every download tap, before any permission check, so a download is counted even
        // when the tap only leads to a permission prompt.
        DownloadCountRequest downloadCountRequest = new DownloadCountRequest(adapter, Request.Method.POST, "https://backend.example/app/quotesinenglish/admin/CountApi.php?apicall=download",
                new DownloadResponseListener(adapter), new DownloadErrorListener(adapter), id);
        Volley.newRequestQueue(adapter.context).add(downloadCountRequest);
    }

    // report a like of the quote to the server
    public static void countLikePlus(QuotesAdapter adapter, int id) {
        LikePlusCountRequest likePlusCountRequest = new LikePlusCountRequest(adapter, Request.Method.POST, "https://backend.example/app/quotesinenglish/admin/CountApi.php?apicall=likeplus",
                new LikePlusResponseListener(adapter), new LikePlusErrorListener(adapter), id);
        Volley.newRequestQueue(adapter.context).add(likePlusCountRequest);
    }

    // report a removed like of the quote to the server
    public static void countLikeMinus(QuotesAdapter adapter, int id) {
        LikeMinusCountRequest likeMinusCountRequest = new LikeMinusCountRequest(adapter, Request.Method.POST, "https://backend.example/app/quotesinenglish/admin/CountApi.php?apicall=likeminus",
                new LikeMinusResponseListener(adapter), new LikeMinusErrorListener(adapter), id);
        Volley.newRequestQueue(adapter.context).add(likeMinusCountRequest);
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    // 0 = text quote, 1 = image quote, 2 = story
    @Override
    public int getItemViewType(int position) {

        // The type must be non-null because equals is called on it; "text" gives 0, "image" gives
        // 1, and any other value, including a story record, falls through to 2.
        if (quotes.get(position).type.equals("text")) {

            return 0;

        }

        else if (quotes.get(position).type.equals("image")){

            return 1;

        }
        else {

            return 2;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types match getItemViewType one to one; since that method only returns 0, 1 or 2,
        // the final null branch is never taken.
        if (viewType == 0) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_quotes_text, parent, false);

            return new TextHolder(view);
        } else if (viewType == 1) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_quotes_image, parent, false);

            return new ImageHolder(view);
        } else if (viewType == 2) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_story, parent, false);

            return new StoryHolder(view);

        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The listeners set below capture this quote and holder, and each rebind replaces them, so
        // a recycled holder always acts on the quote it currently shows.
        FavoriteQuote quote = quotes.get(position);

        // The holder class decides the branch, and it was chosen in onCreateViewHolder from the
        // same view type, so the casts below match.
        if (viewHolder instanceof TextHolder) {

            TextHolder holder = (TextHolder) viewHolder;

            // Visibility is reset on every bind because the layout is shared with an image view
            // that text cards never use.
            holder.textBackground.setVisibility(View.VISIBLE);

            holder.quoteImage.setVisibility(View.GONE);

            holder.parentLayout.setVisibility(View.VISIBLE);

            holder.quoteText.setText(quote.text);

            // A recycled holder may still show another quote's saved check, so the save icon
            // starts as in the layout.
            holder.downloadButton.setImageResource(R.drawable.ic_download);

            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // bgColor must be a colour string; setting it also replaces any image background left
            // by earlier taps on a recycled holder.
            holder.textBackground.setBackgroundColor(Color.parseColor(quote.bgColor));

            holder.quoteMakerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quote maker only receives the text, under the extra "quote".
                    Intent intent = new Intent(context, QuotesMakerActivity.class);
                    intent.putExtra("quote", quote.text);
                    context.startActivity(intent);
                }
            });

            // each tap switches the background to the next image
            holder.textBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Worked cycle: with ten images and backgroundIndex at 9, this tap shows
                    // img10, the increment makes 10, which equals the length, so it wraps to 0 and
                    // the next tap shows img1.
                    backgroundIds = new int[]{R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
                            R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10};

                    holder.textBackground.setBackgroundResource(backgroundIds[backgroundIndex]);

                    if (++backgroundIndex == backgroundIds.length) {

                        backgroundIndex = 0;
                    }
                }
            });

            // The favorites DAO reports a saved id as 1; anything else is treated as not saved,
            // and the like button is set to match on every bind.
            if (FavoriteActivity.database.favoriteDao().isFavorite(quote.id) == 1) {
                holder.favoriteButton.setLiked(true);
            } else {
                holder.favoriteButton.setLiked(false);
            }

            // Both callbacks below ignore which way the button went and read the database instead:
            // an unsaved id is added, shown liked and counted with likeplus, a saved id is
            // deleted, shown unliked and counted with likeminus, so the button always ends up
            // matching what is stored.
            holder.favoriteButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    int qid = quote.id;
                    String qname = quote.name;
                    String qcat = quote.categoryName;
                    String qtype = quote.type;
                    String qbg = quote.bgColor;

                    if (FavoriteActivity.database.favoriteDao().isFavorite(qid) != 1) {
                        holder.favoriteButton.setLiked(true);
                        FavoriteActivity.database.favoriteDao().addFavorite(quote);

                        countLikePlus(QuotesAdapter.this, qid);


                    } else {
                        holder.favoriteButton.setLiked(false);
                        FavoriteActivity.database.favoriteDao().deleteFavorite(quote);

                        countLikeMinus(QuotesAdapter.this, qid);
                    }

                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    int qid = quote.id;
                    String qname = quote.name;
                    String qcat = quote.categoryName;
                    String qtype = quote.type;
                    String qbg = quote.bgColor;
                    String text = quote.text;

                    if (FavoriteActivity.database.favoriteDao().isFavorite(qid) != 1) {
                        holder.favoriteButton.setLiked(true);
                        FavoriteActivity.database.favoriteDao().addFavorite(quote);

                        countLikePlus(QuotesAdapter.this, qid);

                    } else {
                        holder.favoriteButton.setLiked(false);
                        FavoriteActivity.database.favoriteDao().deleteFavorite(quote);

                        countLikeMinus(QuotesAdapter.this, qid);
                    }
                }
            });



            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The clip holds the text shown on the card, a blank line, the app link label
                    // from resources, then the link itself, under the label "shayari".
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("shayari", holder.quoteText.getText() + "\n\n" + context.getString(R.string.strAppLink) + " : " + "\n" + context.getString(R.string.applink) + " " + "\n");
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();

                    int qid = quote.id;
                    // A copy is counted after the clipboard is set, with its own request and a
                    // fresh queue as in the count methods above.
                    CopyCountRequest copyCountRequest = new CopyCountRequest(QuotesAdapter.this, Request.Method.POST, "https://backend.example/app/quotesinenglish/admin/CountApi.php?apicall=copy", new CopyResponseListener(QuotesAdapter.this), new CopyErrorListener(QuotesAdapter.this), qid);

                    Volley.newRequestQueue(context).add(copyCountRequest);

                }

            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PopupMenuListener handles the chosen menu item with this quote and holder;
                    // the share is counted when the menu opens, whether or not an item is then
                    // picked.
                    PopupMenu popupMenu = new PopupMenu(context, holder.shareButton);
                    popupMenu.setOnMenuItemClickListener(new PopupMenuListener(QuotesAdapter.this, quote, holder));
                    popupMenu.inflate(R.menu.menu_item);
                    popupMenu.show();

                    countShare(QuotesAdapter.this, quote.id);

                }
            });

            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    countDownload(QuotesAdapter.this, quote.id);

                    // From Android Q the save goes through MediaStore and needs no permission;
                    // before that it writes to external storage, which needs the write permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // the watermark is shown only while the quote is drawn into the bitmap
                        holder.watermark.setVisibility(View.VISIBLE);

                        // The bitmap takes the background view's current size, so the card must be
                        // laid out; Bitmap.createBitmap throws for a width or height of zero.
                        Bitmap bitmap = Bitmap.createBitmap(holder.textBackground.getWidth(), holder.textBackground.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // Drawing the view captures its background, text and the watermark made
                        // visible just above.
                        holder.textBackground.draw(canvas);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            ContentResolver resolver = context.getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            // The file name is the current time in milliseconds plus ".jpg", for
                            // example 12345 gives "12345.jpg", and RELATIVE_PATH puts it under the
                            // shared Pictures directory.
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                            // Inserting the row first yields the content Uri that the stream below
                            // writes into.
                            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            try {
                                try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                }
                                // Shown only once the image was written and closed.
                                Toast.makeText(context, "File Saved", Toast.LENGTH_SHORT).show();
                                // The check icon marks a finished save; bind resets it to the
                                // download icon for the next quote shown in this holder.
                                holder.downloadButton.setImageResource(R.drawable.ic_menu_check);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            // Before Q the image goes to a fixed folder under the external storage
                            // root; mkdir is called each time and simply does nothing if the
                            // folder already exists.
                            File storageRoot = Environment.getExternalStorageDirectory();
                            File folder = new File(storageRoot.getAbsolutePath() + "/Quotes Guru");
                            folder.mkdir();

                            // Same millisecond naming as the MediaStore branch, so two saves
                            // within the same millisecond share a name.
                            String fileName = String.format("%d.jpg", System.currentTimeMillis());

                            final File imageFile = new File(folder, fileName);
                            try {

                                try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {

                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    fileOutputStream.flush();
                                }
                                Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                                holder.downloadButton.setImageResource(R.drawable.ic_menu_check);

                                // The scan broadcast lets the gallery pick up the new file without
                                // waiting for a full media scan.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                            }

                        }

                        // Reached after both success and caught failures, so the watermark is
                        // hidden again in either case.
                        holder.watermark.setVisibility(View.INVISIBLE);

                    } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                        // Shown when the system says a rationale is due; the Ok and cancel buttons
                        // are handled by PermissionOkListener and PermissionCancelListener with
                        // this adapter.
                        new AlertDialog.Builder(context)
                                .setTitle("Permission needed")
                                .setMessage("This permission is needed")
                                .setPositiveButton("Ok", new PermissionOkListener(QuotesAdapter.this))
                                .setNegativeButton("cancel", new PermissionCancelListener(QuotesAdapter.this))
                                .create().show();

                    } else {
                        // The result arrives at onRequestPermissionsResult with
                        // permissionRequestCode; the save itself is not repeated there, so the
                        // user taps download again once granted.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

                    }
                }
            });
        }

        else if (viewHolder instanceof ImageHolder){

            ImageHolder holder = (ImageHolder) viewHolder;

            // Forced visible on every bind so a recycled holder never keeps a hidden download
            // button.
            holder.downloadButton.setVisibility(View.VISIBLE);

            // Glide loads the image URL into the card and caches both source and transformed
            // images on disk.
            Glide
                    .with(context)
                    .load(quote.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.quoteImage);

            if (FavoriteActivity.database.favoriteDao().isFavorite(quote.id) == 1) {
                holder.favoriteButton.setLiked(true);
            } else {
                holder.favoriteButton.setLiked(false);
            }

            // Same database-driven toggle as on text cards: add, like and count plus when unsaved,
            // otherwise delete, unlike and count minus.
            holder.favoriteButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    int qid = quote.id;
                    String qname = quote.name;
                    String qcat = quote.categoryName;
                    String qtype = quote.type;
                    String qbg = quote.bgColor;
                    String image = quote.image;

                    if (FavoriteActivity.database.favoriteDao().isFavorite(quote.id) != 1) {
                        holder.favoriteButton.setLiked(true);
                        FavoriteActivity.database.favoriteDao().addFavorite(quote);

                        countLikePlus(QuotesAdapter.this, qid);
                    } else {
                        holder.favoriteButton.setLiked(false);
                        FavoriteActivity.database.favoriteDao().deleteFavorite(quote);

                        countLikeMinus(QuotesAdapter.this, qid);
                    }

                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    int qid = quote.id;
                    String qname = quote.name;
                    String qcat = quote.categoryName;
                    String qtype = quote.type;
                    String qbg = quote.bgColor;
                    String image = quote.image;

                    if (FavoriteActivity.database.favoriteDao().isFavorite(quote.id) != 1) {
                        holder.favoriteButton.setLiked(true);
                        FavoriteActivity.database.favoriteDao().addFavorite(quote);

                        countLikePlus(QuotesAdapter.this, qid);
                    } else {
                        holder.favoriteButton.setLiked(false);
                        FavoriteActivity.database.favoriteDao().deleteFavorite(quote);

                        countLikeMinus(QuotesAdapter.this, qid);
                    }
                }
            });


            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    countDownload(QuotesAdapter.this, quote.id);

                    // The task receives the image URL as the first element of a String array,
                    // which doInBackground reads back by casting.
                    new ImageDownloadTask().execute(new String[]{quote.image});



                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The target is stored in shareTarget before Picasso starts, because Picasso
                    // keeps only a weak reference to it; each new share replaces the previous
                    // target.
                    Picasso.get().load(quote.image).into(shareTarget = new TopicListener(QuotesAdapter.this));

                    countShare(QuotesAdapter.this, quote.id);

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int qid = quote.id;
                    // The view is counted first, then the detail screen opens with every field of
                    // the record passed as separate extras.
                    ImageViewCountRequest imageViewCountRequest = new ImageViewCountRequest(QuotesAdapter.this, Request.Method.POST,
                            "https://backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=quotesimageview",
                            new ImageViewResponseListener(QuotesAdapter.this), new ImageViewErrorListener(QuotesAdapter.this), qid);
                    Volley.newRequestQueue(context).add(imageViewCountRequest);

                    Intent intent = new Intent(context, ImageViewActivity.class);

                    intent.putExtra("id", quote.id);
                    intent.putExtra("name", quote.name);
                    intent.putExtra("cname", quote.categoryName);
                    intent.putExtra("type", quote.type);
                    intent.putExtra("bgcolor", quote.bgColor);
                    intent.putExtra("image", quote.image);
                    intent.putExtra("text", quote.text);
                    intent.putExtra("author", quote.author);

                    context.startActivity(intent);
                }
            });

        }

        else {

            // Story records reuse FavoriteQuote fields: name holds the title, bgColor the date,
            // author the category id and categoryName the category name, as the extras below show.
            StoryHolder holder = (StoryHolder) viewHolder;
            holder.storyCategory.setText(quote.categoryName);
            holder.storyDate.setText(quote.bgColor);
            holder.storyTitle.setText(quote.name);

            int storyid = quote.id;

            // A filled bookmark marks a saved story and the white one an unsaved story, set on
            // each bind from the database.
            if (FavoriteActivity.database.favoriteDao().isFavorite(storyid) == 1) {
                holder.saveButton.setImageResource(R.drawable.ic_baseline_bookmark_24);

            } else {
                holder.saveButton.setImageResource(R.drawable.ic_baseline_bookmark_24_white);

            }

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share is counted before the image load starts; StoryTopicListener also
                    // gets the quote, and it is kept in shareTarget for the same weak-reference
                    // reason as image shares.
                    StoryShareRequest storyShareRequest = new StoryShareRequest(QuotesAdapter.this, Request.Method.POST,
                            "https://backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=storyshare",
                            new StoryShareResponseListener(QuotesAdapter.this), new StoryShareErrorListener(QuotesAdapter.this), storyid);
                    Volley.newRequestQueue(context).add(storyShareRequest);

                    Picasso.get().load(quote.image).into(shareTarget = new StoryTopicListener(QuotesAdapter.this, quote));

                }
            });

            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opening a story counts a view first, then starts the story screen with the
                    // repurposed fields mapped back to their story keys.
                    StoryViewRequest storyViewRequest = new StoryViewRequest(QuotesAdapter.this, Request.Method.POST,
                            "https://backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=storyview",
                            new StoryViewResponseListener(QuotesAdapter.this), new StoryViewErrorListener(QuotesAdapter.this), storyid);
                    Volley.newRequestQueue(context).add(storyViewRequest);

                    Intent intent = new Intent(context, StoryViewActivity.class);

                    intent.putExtra("id", quote.id);
                    intent.putExtra("catid", quote.author);
                    intent.putExtra("catname", quote.categoryName);
                    intent.putExtra("title", quote.name);
                    intent.putExtra("date", quote.bgColor);
                    intent.putExtra("image", quote.image);
                    intent.putExtra("text", quote.text);

                    context.startActivity(intent);
                }
            });

            // The placeholder shows until Glide finishes loading or reading the cached story
            // image.
            Glide.with(context)
                    .load(quote.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_2)
                    .into(holder.storyImage);

            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    // Unlike text and image cards, the story is saved as a new FavoriteQuote
                    // copied field by field from the bound record, so all eight fields carry over.
                    FavoriteQuote favoriteQuote = new FavoriteQuote();

                    int sid = quote.id;
                    String stitle = quote.name;
                    String scatname = quote.categoryName;
                    String stype = quote.type;
                    String sdate = quote.bgColor;
                    String simage = quote.image;
                    String stext = quote.text;
                    String scatid = quote.author;


                    favoriteQuote.id = sid;
                    favoriteQuote.image = simage;
                    favoriteQuote.name = stitle;
                    favoriteQuote.categoryName = scatname;
                    favoriteQuote.type = stype;
                    favoriteQuote.bgColor = sdate;
                    favoriteQuote.text = stext;
                    favoriteQuote.author = scatid;

                    // Same id-based toggle as quote likes, but on stories it swaps the bookmark
                    // icon, shows a toast only when saving, and counts with storylikeplus or
                    // storylikeminus.
                    if (FavoriteActivity.database.favoriteDao().isFavorite(sid) != 1) {
                        holder.saveButton.setImageResource(R.drawable.ic_baseline_bookmark_24);

                        FavoriteActivity.database.favoriteDao().addFavorite(favoriteQuote);

                        Toast.makeText(context, R.string.strFavorite, Toast.LENGTH_SHORT).show();

                        StoryLikePlusRequest storyLikePlusRequest = new StoryLikePlusRequest(QuotesAdapter.this, Request.Method.POST,
                                "https://backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=storylikeplus",
                                new StoryLikePlusResponseListener(QuotesAdapter.this), new StoryLikePlusErrorListener(QuotesAdapter.this), sid);
                        Volley.newRequestQueue(context).add(storyLikePlusRequest);

                    } else {
                        holder.saveButton.setImageResource(R.drawable.ic_baseline_bookmark_24_white);

                        FavoriteActivity.database.favoriteDao().deleteFavorite(favoriteQuote);

                        StoryLikeMinusRequest storyLikeMinusRequest = new StoryLikeMinusRequest(QuotesAdapter.this, Request.Method.POST,
                                "https://backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=storylikeminus",
                                new StoryLikeMinusResponseListener(QuotesAdapter.this), new StoryLikeMinusErrorListener(QuotesAdapter.this), sid);
                        Volley.newRequestQueue(context).add(storyLikeMinusRequest);

                    }

                }
            });
        }
    }

    /**
     * Fetches the image given as the first string argument and saves it as a PNG. It then asks the
     * media scanner to index the file so it appears in the gallery. The result tells whether the
     * file was written.
     */
    public class ImageDownloadTask extends AsyncTask {

        /**
         * Runs off the main thread; the first argument must be a String array whose first element
         * is the image URL, as passed from the image card's download button.
         */
        @Override
        public Object doInBackground(Object[] objects) {

            // download image
            URL url = null;
            try {
                url = new URL(((String[]) objects)[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // decodeStream returns null for data it cannot decode, and then nothing is saved.
            Bitmap bitmap = null;
            // The connection is wrapped for Firebase performance monitoring before reading, and
            // try-with-resources closes the stream once decoding ends or fails.
            try (InputStream in = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A failed read or an undecodable response both leave bitmap null, so the task stops
            // here and reports failure.
            if (bitmap == null) {
                return false;
            }

            // save image to gallery
            File storageRoot = Environment.getExternalStorageDirectory();
            // Uses the same folder under the external storage root as the text card's pre-Q save.
            File folder = new File(storageRoot.getAbsolutePath() + "/Quotes Guru");
            folder.mkdir();

            // The name is the current milliseconds plus ".png", for example 12345 gives
            // "12345.png".
            final File imageFile = new File(folder, String.valueOf(System.currentTimeMillis()) + ".png");

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                // For PNG the quality value is ignored because the format is lossless; the stream
                // is flushed and closed before the scan so the scanner sees the full file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

                // The scan request goes to MediaScanListener with this task; it is sent only after
                // the file is closed.
                MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null
                        , new MediaScanListener(QuotesAdapter.ImageDownloadTask.this));

            } catch (Exception e) {
                // Any failure during compress, flush, close or scan setup turns into a false
                // result, with nothing logged.
                return false;
            }

            return true;
        }

        @Override
        public void onPostExecute(Object result) {
            // result is true only when the image was written and closed.
            super.onPostExecute(result);

            // Runs on the main thread with the Boolean from doInBackground, picking the success or
            // failure string for the toast.
            String msg = context.getString((Boolean) result ? R.string.strDownload : R.string.strDownloadFailed);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the views of a text card; the image view is looked up only so bind can hide it.
     */
    public class TextHolder extends RecyclerView.ViewHolder {

        public TextView quoteText;
        public ImageButton downloadButton, copyButton, shareButton;
        public LikeButton favoriteButton;
        public RelativeLayout textBackground;
        public ImageView quoteImage;
        public SquareRelativeLayout parentLayout;
        public ImageView watermark, quoteMakerButton;

        public TextHolder(View itemView) {
            super(itemView);

            // The view ids come from the text card layout, which shares id names with the image
            // card layout.
            quoteText = itemView.findViewById(R.id.shayariText);
            quoteImage = itemView.findViewById(R.id.shayariImage);
            textBackground = itemView.findViewById(R.id.textBg);
            downloadButton = itemView.findViewById(R.id.downBtn);
            copyButton = itemView.findViewById(R.id.copyBtn);
            favoriteButton = itemView.findViewById(R.id.favoriteBtn);
            shareButton = itemView.findViewById(R.id.shareToAll);
            watermark = itemView.findViewById(R.id.tv_quotes_watermark);
            quoteMakerButton = itemView.findViewById(R.id.quote_maker);
            parentLayout = itemView.findViewById(R.id.layout_quotes_parent_view2);

        }
    }

    /**
     * Holds the views of an image card; it has no copy button and no background to cycle.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView quoteImage;
        public ImageButton downloadButton, shareButton;
        public LikeButton favoriteButton;

        public ImageHolder(View itemView) {
            super(itemView);

            quoteImage = itemView.findViewById(R.id.shayariImage);
            downloadButton = itemView.findViewById(R.id.downBtn);
            favoriteButton = itemView.findViewById(R.id.favoriteBtn);
            shareButton = itemView.findViewById(R.id.shareToAll);

        }
    }

    /**
     * Holds the views of a story card, where share and save are plain image views rather than
     * buttons.
     */
    public class StoryHolder extends RecyclerView.ViewHolder {

        /**
         * The whole story row; clicks on it open the story screen.
         */
        public View parentLayout;
        public TextView storyCategory, storyDate, storyTitle;
        public ImageView storyImage, shareButton, saveButton;

        public StoryHolder(View itemView) {
            super(itemView);

            storyImage = itemView.findViewById(R.id.storyImage);
            shareButton = itemView.findViewById(R.id.iv_share);
            saveButton = itemView.findViewById(R.id.iv_save);
            parentLayout = itemView.findViewById(R.id.lyt_parent);

            storyCategory = itemView.findViewById(R.id.storyCategory);
            storyDate = itemView.findViewById(R.id.storyDate);
            storyTitle = itemView.findViewById(R.id.storyTitle);


        }
    }

    /**
     * Writes the bitmap into the app's own external Pictures directory and returns a content Uri
     * for it from FileProvider, or null if writing fails, so callers must handle a null result.
     */
    public Uri saveBitmapToUri(Bitmap bitmap) {

        Uri uri = null;
        try {
            // The millisecond suffix keeps each share image a separate file; older files are not
            // removed here.
            File file =
                    new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" +
                            System.currentTimeMillis() + ".png");

            FileOutputStream out = new FileOutputStream(file);
            // For PNG the quality value 90 has no effect because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException, which this catch does not handle.
            uri = FileProvider
                    .getUriForFile(context, "com.bralarex.motivationalquotesinenglish.provider", file);

        } catch (IOException e) {
            e.printStackTrace();

        }
        return uri;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only results for the code used by the download button are handled; other request codes
        // are ignored.
        if (requestCode == permissionRequestCode){

            // An empty results array, which can happen when the request is interrupted, is treated
            // as a denial, and either way the outcome is only shown as a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                Toast.makeText(context, "Permission ok", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(context, "Permission not allow", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
