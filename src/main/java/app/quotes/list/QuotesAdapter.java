/*
 * Fills a RecyclerView with quotes: entries whose type is "image" show a picture loaded by Glide,
 * and every other entry shows a text card with save, copy, share, maker, background and favorite
 * controls. Binding attaches each card's click listeners to the quote at that position, and save,
 * copy and share also post the quote's id through a new Volley request queue. Favorites are read
 * and written through the static Room database handle that onBindViewHolder rebuilds, and like
 * toggles call incrementLikeCount or decrementLikeCount. Saving draws the card's background layout
 * into a bitmap and writes it as a JPEG, through MediaStore on API 29 and later, or before that to
 * a folder on external storage once the write permission is held. backgrounds and backgroundIndex
 * belong to the adapter, so all cards of one adapter share a single background cycle.
 */
package app.quotes.list;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.bralarex.motivationalquotesinenglish.more.QuotesMakerActivity;

import app.quotes.list2.FavoriteQuote;
import app.quotes.model.Quote;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static, so every adapter instance shares one handle; onBindViewHolder closes and replaces
     * it, and the like listeners use whichever handle is current when they fire.
     */
    public static FavoriteDatabase favoriteDatabase;
    /**
     * Used for inflating, Glide, toasts, Volley queues and starting activities; the save path's
     * permission request and rationale check cast it to Activity, so there it must be one.
     */
    public Context context;
    /**
     * Held by reference, so item count and positions follow the caller's list as it stands.
     */
    public List<Quote> quotes;
    /**
     * Filled with ten drawable ids on each background tap; null until the first tap.
     */
    public int[] backgrounds;
    /**
     * Index of the next background to apply, kept within 0..9 and shared by all cards of this
     * adapter.
     */
    public int backgroundIndex = 0;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise this
     * adapter's request.
     */
    public int permissionRequestCode = 1;

    /**
     * Only stores references; the favorites database handle is first built in onBindViewHolder.
     */
    public QuotesAdapter(Context context, List<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    /**
     * Type 0 marks an image entry and 1 every other entry; onCreateViewHolder and the casts in
     * onBindViewHolder depend on this split. quote.type must be non-null, since equals is called
     * on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (quotes.get(position).type.equals("image")) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    /**
     * Inflates item_image for type 0 and item_quotes_new for type 1, the only two values
     * getItemViewType returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0)
        {
            view = LayoutInflater.from (context).inflate (R.layout.item_image,parent,false);
            return new ImageViewHolder (view);
        }
        else if (viewType == 1)
        {
            view = LayoutInflater.from (context).inflate (R.layout.item_quotes_new,parent,false);
            return new QuoteViewHolder (view);
        }
        return null;
    }

    /**
     * Looks up the quote, rebuilds the favorites handle, then fills the holder by quote type; each
     * cast holds because the holder was created for the type of the same quote.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        final Quote quote = quotes.get(position);

        // A database handle is built on every bind and stored in the static field; the previous
        // one is closed first.
        if (favoriteDatabase != null) favoriteDatabase.close();
        RoomDatabase.Builder<FavoriteDatabase> builder =
                Room.databaseBuilder(context, FavoriteDatabase.class, "myfavdb");
        // Main-thread queries must be allowed because isFavorite runs here during binding and in
        // the like listeners on the UI thread.
        builder.allowMainThreadQueries();
        favoriteDatabase = builder.build();

        // Same test as getItemViewType, so an image quote arrives here with the ImageViewHolder
        // built for type 0.
        if (quote.type.equals("image")) {

            ImageViewHolder requiredHolder = (ImageViewHolder)holder;
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk;
            // image_2 shows until the load finishes.
            Glide.with(context).load(quote.image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_2).into(requiredHolder.image);

        } else {

            final QuoteViewHolder quoteHolder = (QuoteViewHolder)holder;
                quoteHolder.quoteText.setText(quote.text);
                // A recycled holder may still show another quote's save or background, so both
                // start as in the layout.
                quoteHolder.saveText.setText(R.string.save);
                quoteHolder.saveIcon.setImageResource(R.drawable.ic_download);
                quoteHolder.backgroundLayout.setBackgroundResource(R.color.text_dark);

                // Each listener captures this quote, so binding a recycled holder replaces its
                // listeners with ones for the current quote.
                quoteHolder.makerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,QuotesMakerActivity.class);
                        intent.putExtra("quote",quote.text);
                        context.startActivity(intent);
                    }
                });

                // A result of 1 means the id is stored as a favorite; any other value shows the
                // button as not liked.
                if (favoriteDatabase.favoriteDao().isFavorite(quote.id) == 1) {
                    quoteHolder.favButton.setLiked(true);
                } else {
                    quoteHolder.favButton.setLiked(false);
                }
                quoteHolder.saveLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The counter request is queued before the permission check, so it is sent
                        // even when no image can be written.
                        QuoteIdRequest downloadQuoteRequest = new QuoteIdRequest(QuotesAdapter.this, Request.Method.POST, "https://counter.example/api/CountApi.php?apicall=downloadauthor", new QuoteResponseListener(QuotesAdapter.this), new QuoteErrorListener(QuotesAdapter.this), quote.id);
                        Volley.newRequestQueue(context).add(downloadQuoteRequest);

                        // From API 29 the save goes through MediaStore and needs no permission;
                        // before that it writes to external storage, which needs the write
                        // permission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // Show the watermark and hide the maker button while the card is drawn to a bitmap
                            quoteHolder.watermarkImage.setVisibility(View.VISIBLE);
                            quoteHolder.makerButton.setVisibility(View.INVISIBLE);
                            // The bitmap matches the card's laid-out size; a 1080 by 720 layout
                            // gives a 1080x720 ARGB_8888 bitmap of 1080*720*4 = 3,110,400 bytes.
                            Bitmap bitmap = Bitmap.createBitmap(quoteHolder.backgroundLayout.getWidth(), quoteHolder.backgroundLayout.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            quoteHolder.backgroundLayout.draw(canvas);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                ContentResolver contentResolver = context.getContentResolver();
                                ContentValues contentValues = new ContentValues();

                                // The file is named by the current time in milliseconds, so a
                                // value of 1234567 gives 1234567.jpg.
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                                // RELATIVE_PATH places the image in the shared Pictures directory.
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                                // A null uri from insert makes requireNonNull throw
                                // NullPointerException, which neither catch clause below handles.
                                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                                try {
                                    Objects.requireNonNull(uri);
                                    // try-with-resources closes the stream even when compress or
                                    // flush throws; quality 100 is the highest JPEG quality.
                                    try (OutputStream fos = contentResolver.openOutputStream(uri)) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.flush();
                                    }
                                    // Feedback only once the image was written and closed; a
                                    // failed write is reported instead.
                                    Toast.makeText(context, "File Saved", Toast.LENGTH_SHORT).show();
                                    quoteHolder.saveText.setText("Saved");
                                    quoteHolder.saveIcon.setImageResource(R.drawable.ic_menu_check);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                File root = Environment.getExternalStorageDirectory();
                                // The folder sits directly under the external storage root;
                                // mkdir's result is not checked, so an existing folder is fine,
                                // and a folder that cannot be made surfaces as
                                // FileNotFoundException when the stream opens.
                                File folder = new File(root.getAbsolutePath() + "/Quotes Guru");
                                folder.mkdir();

                                // Produces the same millisecond name as the MediaStore branch,
                                // e.g. 1234567.jpg.
                                String fileName = String.format("%d.jpg", System.currentTimeMillis());
                                File imageFile = new File(folder, fileName);

                                try {
                                    try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.flush();
                                    }
                                    Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                                    quoteHolder.saveText.setText("Saved");
                                    quoteHolder.saveIcon.setImageResource(R.drawable.ic_menu_check);
                                    // The feedback and the scan broadcast are inside the try, so
                                    // they only follow a file that was written and closed.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri fileUri = Uri.fromFile(imageFile);
                                    intent.setData(fileUri);
                                    context.sendBroadcast(intent);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                                }

                            }
                            // Runs after both branches, including after a caught failure, so the
                            // card looks as it did before the save.
                            quoteHolder.watermarkImage.setVisibility(View.INVISIBLE);
                            quoteHolder.makerButton.setVisibility(View.VISIBLE);

                        } else {

                            // When the system says a rationale should be shown, a dialog explains
                            // first and its Ok button is handled by PermissionRationaleOkListener;
                            // otherwise the permission is requested at once.
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Permission needed");
                                builder.setMessage("This permission is needed");
                                builder.setPositiveButton("Ok", new PermissionRationaleOkListener(QuotesAdapter.this));
                                builder.setNegativeButton("cancel", new QuoteDismissListener(QuotesAdapter.this));
                                builder.create().show();
                            } else {
                                // onRequestPermissionsResult below only shows a toast, so a grant
                                // does not repeat the save; a later tap performs it.
                                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }

                        }
                    }

                });

                quoteHolder.copyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        QuoteIdRequest quoteIdRequest=new QuoteIdRequest(QuotesAdapter.this,Request.Method.POST,"https://counter.example/api/CountApi.php?apicall=copyauthor",new QuoteResponseListener(QuotesAdapter.this),new QuoteErrorListener(QuotesAdapter.this),quote.id);
                        Volley.newRequestQueue(context).add(quoteIdRequest);

                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip is the quote text, a blank line, then the strAppLink label and
                        // the applink string, e.g. "Be bold" becomes "Be bold\n\n<label> :
                        // \n<link> \n".
                        ClipData clip = ClipData.newPlainText("label", quote.text + "\n\n" + context.getString(R.string.strAppLink) +" : \n"+ context.getString(R.string.applink) +" \n");
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(context, "Quotes Copied", Toast.LENGTH_SHORT).show();
                    }
                });

                quoteHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Unlike save and copy, share handles its response with QuoteLikeListener
                        // and QuoteErrorToastListener.
                        QuoteIdRequest shareQuoteRequest=new QuoteIdRequest(QuotesAdapter.this,Request.Method.POST,"https://counter.example/api/CountApi.php?apicall=shareauthor",new QuoteLikeListener(QuotesAdapter.this),new QuoteErrorToastListener(QuotesAdapter.this),quote.id);
                        Volley.newRequestQueue(context).add(shareQuoteRequest);

                        PopupMenu popup = new PopupMenu(context, quoteHolder.shareLayout);
                        // The menu listener receives this quote and holder, so the menu's choices
                        // are tied to this card.
                        popup.setOnMenuItemClickListener(new QuoteShareMenuListener(QuotesAdapter.this,quote,quoteHolder));
                        popup.inflate(R.menu.menu_item);

                        popup.show();

                    }
                });

                quoteHolder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The array is rebuilt with the same ten ids on every tap, so
                        // backgroundIndex alone carries state between taps.
                        backgrounds = new int[10];
                        backgrounds[0] = R.drawable.img1;
                        backgrounds[1] = R.drawable.img2;
                        backgrounds[2] = R.drawable.img3;
                        backgrounds[3] = R.drawable.img4;
                        backgrounds[4] = R.drawable.img5;
                        backgrounds[5] = R.drawable.img6;
                        backgrounds[6] = R.drawable.img7;
                        backgrounds[7] = R.drawable.img8;
                        backgrounds[8] = R.drawable.img9;
                        backgrounds[9] = R.drawable.img10;
                        quoteHolder.backgroundLayout.setBackgroundResource(backgrounds[backgroundIndex]);
                        // Cycle through all backgrounds, starting over after the last one
                        if (backgroundIndex++ == backgrounds.length - 1) {
                            backgroundIndex = 0;
                        }
                    }
                });
                quoteHolder.favButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // The stored favorite copies id, author, type and text from the quote and
                        // sets a fixed black bgColor.
                        FavoriteQuote favoriteQuote = new FavoriteQuote();
                        favoriteQuote.id = quote.id;
                        favoriteQuote.author = quote.author;
                        favoriteQuote.type = quote.type;
                        favoriteQuote.bgColor = "#000000";
                            favoriteQuote.text = quote.text;
                        // The stored state decides, not which callback fired: an id not yet stored
                        // is added and counted up, a stored one is deleted and counted down, and
                        // the button is set to match.
                        if (favoriteDatabase.favoriteDao().isFavorite(favoriteQuote.id) != 1) {
                            quoteHolder.favButton.setLiked(true);
                            favoriteDatabase.favoriteDao().addFavorite(favoriteQuote);
                            incrementLikeCount(QuotesAdapter.this, quote.id);
                        } else {
                            favoriteDatabase.favoriteDao().deleteFavorite(favoriteQuote);
                            quoteHolder.favButton.setLiked(false);
                            decrementLikeCount(QuotesAdapter.this, quote.id);
                        }
                    }

                    // Identical to liked(); the database check decides the direction.
                    @Override
                    public void unLiked(LikeButton likeButton) {
                        FavoriteQuote favoriteQuote = new FavoriteQuote();
                        favoriteQuote.id = quote.id;
                        favoriteQuote.author = quote.author;
                        favoriteQuote.type = quote.type;
                        favoriteQuote.bgColor = "#000000";
                            favoriteQuote.text = quote.text;
                        if (favoriteDatabase.favoriteDao().isFavorite(favoriteQuote.id) != 1) {
                            quoteHolder.favButton.setLiked(true);
                            favoriteDatabase.favoriteDao().addFavorite(favoriteQuote);
                            incrementLikeCount(QuotesAdapter.this, quote.id);
                        } else {
                            favoriteDatabase.favoriteDao().deleteFavorite(favoriteQuote);
                            quoteHolder.favButton.setLiked(false);
                            decrementLikeCount(QuotesAdapter.this, quote.id);
                        }
                    }
                });
            }
        }


    /**
     * Posts the quote id to the likeminusauthor call with the same listener classes as save and
     * copy, through a request queue created for this call alone.
     */
    public static void decrementLikeCount(final QuotesAdapter adapter,final int id) {
        QuoteIdRequest likeRequest=new QuoteIdRequest(adapter, Request.Method.POST,"https://counter.example/api/CountApi.php?apicall=likeminusauthor", new QuoteResponseListener(adapter),new QuoteErrorListener(adapter),id);
        Volley.newRequestQueue(adapter.context).add(likeRequest);
    }

    /**
     * Uses CountRequest with QuoteLikeListener and ErrorListener, so a failure here shows the
     * Volley error's message as a toast.
     */
    public static void incrementLikeCount(final QuotesAdapter adapter,final int id) {
        CountRequest likeRequest=new CountRequest(adapter, Request.Method.POST,"https://counter.example/api/CountApi.php?apicall=likeplusauthor", new QuoteLikeListener(adapter),new ErrorListener(adapter),id);
        Volley.newRequestQueue(adapter.context).add(likeRequest);
    }

    /**
     * Inner holder for image entries; iv_images is the view Glide loads into.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder{

        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById (R.id.iv_images);
        }
    }

    /**
     * Finds every view the text card's listeners use once, at creation, so each bind of a recycled
     * row reuses them.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {

         public RelativeLayout backgroundLayout;
         public LinearLayout shareLayout;
         public LinearLayout copyLayout;
         public TextView quoteText;
         public LikeButton favButton;
         public ImageView watermarkImage;
         public ImageView makerButton;
         public LinearLayout saveLayout;
         public TextView saveText;
         public ImageView saveIcon;


        public QuoteViewHolder(View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById (R.id.llBackground);
            shareLayout = itemView.findViewById (R.id.ll_quote_share);
            copyLayout = itemView.findViewById (R.id.ll_copy_quote);
            quoteText = itemView.findViewById (R.id.txtQuote);
            favButton = itemView.findViewById (R.id.favBtn);
            watermarkImage = itemView.findViewById (R.id.tv_quotes_watermark);
            makerButton = itemView.findViewById (R.id.quote_maker);
            saveLayout = itemView.findViewById (R.id.ll_quote_save);
            saveText = itemView.findViewById (R.id.tv_save_quote);
            saveIcon = itemView.findViewById (R.id.iv_save_quote);

        }
    }

    /**
     * Only this adapter's request code is handled; an empty grantResults array counts as a
     * refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Permission ok", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Permission not allow", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
