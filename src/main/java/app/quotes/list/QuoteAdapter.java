/*
 * Binds a list of quotes to a RecyclerView with two row kinds. Image quotes load a picture through
 * Glide. Text quotes get a card with buttons to open the quote maker, save the card as a JPEG,
 * copy it, share it as an image or as text, like it and cycle its background. Save, copy, share
 * and each like toggle also post a counter update for the quote id through Volley. Favorites live
 * in a Room database held in a static field; the like state shown is read from it synchronously.
 * Storage permission requests use permissionRequestCode, which onRequestPermissionsResult matches
 * on.
 */
package app.quotes.list;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import androidx.core.content.FileProvider;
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

public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Read by adapter position. Each quote's type field decides its row kind.
     */
    public List<Quote> quotes;
    public Context context;
    /**
     * Filled with ten drawable ids on every background tap, and null until the first tap.
     */
    public int[] backgrounds;
    /**
     * The next slot in backgrounds to show. It belongs to the adapter, not to a card, so taps on
     * any card advance one shared cycle.
     */
    public int  backgroundIndex=0;
    /**
     * Passed to every storage permission request made here and compared in
     * onRequestPermissionsResult.
     */
    public int permissionRequestCode = 1;
    /**
     * Appended to copied text. The share menu in this class uses the applink string resource
     * instead.
     */
    public String appLink ="https://link.example/app";
    /**
     * Static, so every adapter instance shares it. Each bind replaces it, and the listeners read
     * the field when they fire, so they use the database opened by the latest bind.
     */
    public static FavoriteDatabase database;

    public QuoteAdapter(Context context, List<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The codes come from getItemViewType: 0 for image quotes and 1 for every other quote.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            ImageViewHolder imageViewHolder = new ImageViewHolder(view);
            return imageViewHolder;
        }
        else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_quotes_new, parent, false);
            QuoteViewHolder quoteViewHolder = new QuoteViewHolder(view);
            return quoteViewHolder;
        }

        return null;
    }


    @Override
    public int getItemViewType(int position) {
        Quote quote = quotes.get(position);

        // The type must not be null. Any value other than "image", such as "text", gives row type
        // 1.
        if (quote.type.equals("image"))
            return 0;
        else
            return 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);

        Quote quote = quotes.get(position);


        // The previous instance is closed before a new one is built on the name "myfavdb", so the
        // static field holds one open database at a time.
        if (database != null) database.close();
        RoomDatabase.Builder<FavoriteDatabase> databaseBuilder = Room.databaseBuilder(context,FavoriteDatabase.class,"myfavdb");
        // Room throws when a DAO call runs on the main thread unless this is set. isFavorite,
        // addFavorite and deleteFavorite below all run on the main thread.
        databaseBuilder.allowMainThreadQueries();
        database = databaseBuilder.build();
        // This uses the same test as getItemViewType, so each cast matches the holder built for
        // that row type.
        if (quote.type.equals("image")) {

            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk. The
            // placeholder shows until the load finishes.
            Glide.with(context).load(quote.image).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_2).into(imageViewHolder.image);


        } else {


            final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
            // The label, icon and background are reset below because a recycled holder may still
            // carry another quote's state.
            quoteViewHolder.quoteText.setText(quote.text);
            // A recycled holder may still show another quote's save or background, so both start
            // as in the layout.
            quoteViewHolder.saveText.setText(R.string.save);
            quoteViewHolder.saveIcon.setImageResource(R.drawable.ic_download);
            quoteViewHolder.background.setBackgroundResource(R.color.text_dark);

            // Opens the maker screen with this quote's text in the "quote" extra.
            quoteViewHolder.quoteMakerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Intent intent  = new Intent(context, QuotesMakerActivity.class);
                    intent.putExtra("quote",quote.text);
                    context.startActivity(intent);


                }
            });

            // isFavorite returns an int, and only 1 counts as stored. Setting the button both ways
            // on every bind replaces any state left by a recycled holder.
            if( database.favoriteDao().isFavorite(quote.id) ==1){
                quoteViewHolder.likeButton.setLiked(true);
            }else {
                quoteViewHolder.likeButton.setLiked(false);
            }



            quoteViewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    QuoteAdapter adapter = QuoteAdapter.this;
                    // The download counter is posted on every tap before the permission check. It
                    // is sent even when the save then stops to ask for permission.
                    TopicIdRequest downloadCountRequest = new TopicIdRequest(adapter, Request.Method.POST,
                            "https://api.example/admin/CountApi.php?apicall=downloadmore",
                            new TopicResponseListener(adapter), new TopicErrorListener(adapter), quote.id);
                    // Volley.newRequestQueue creates and starts a new queue for this one request.
                    Volley.newRequestQueue(adapter.context).add(downloadCountRequest);

                    // From Android 10 the save goes through MediaStore and needs no permission;
                    // before that it writes to external storage, which needs the write permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        Bitmap bitmap;
                        // The saved image shows the watermark but not the maker button. Both are
                        // restored after either save branch.
                        quoteViewHolder.watermark.setVisibility(View.VISIBLE);
                        quoteViewHolder.quoteMakerButton.setVisibility(View.INVISIBLE);

                        // The bitmap takes the background layout's laid-out size. A zero width or
                        // height makes createBitmap throw.
                        bitmap = Bitmap.createBitmap(quoteViewHolder.background.getWidth(),
                                quoteViewHolder.background.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bitmap);

                        quoteViewHolder.background.draw(canvas);



                            // Android 10 and later save through MediaStore
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                ContentValues values = new ContentValues();

                                // The name is the current time in milliseconds plus ".jpg", so
                                // consecutive saves get different names.
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");

                                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");

                                // A relative path of Pictures puts the image in the shared
                                // Pictures collection.
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                                ContentResolver resolver = context.getContentResolver();

                                // insert creates the media row and returns the URI that the JPEG
                                // bytes are written to below.
                                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                try {

                                    // try-with-resources closes the stream even when compress or
                                    // flush throws, before a catch block runs.
                                    try (OutputStream outputStream = resolver.openOutputStream(uri)) {

                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                                        outputStream.flush();
                                    }
                                    // The toast, label and icon change only once the image was
                                    // written and closed.
                                    Toast.makeText(context, "File Saved", Toast.LENGTH_SHORT).show();
                                    quoteViewHolder.saveText.setText("Saved");
                                    quoteViewHolder.saveIcon.setImageResource(R.drawable.ic_menu_check);

                                } catch (FileNotFoundException e) {

                                    // FileNotFoundException is an IOException too. Both catches
                                    // toast the failure and leave the save label and icon
                                    // unchanged.
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();

                                } catch (IOException e) {

                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();

                                }

                            } else {
                                // Before Android 10 the file goes into a fixed folder at the
                                // external storage root. That write relies on the permission
                                // checked above.
                                String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Quotes Guru";
                                File dir = new File(file_path);

                                // mkdir returns false when the folder already exists, and the
                                // write still goes ahead. If the folder cannot be made, the
                                // FileOutputStream below throws FileNotFoundException, which is
                                // caught.
                                dir.mkdir();

                                // %d formats the millisecond time as a plain number, giving a name
                                // such as "1234.jpg".
                                String filename = String.format("%d.jpg", System.currentTimeMillis());

                                File outfile = new File(dir, filename);
                                try {

                                    try (FileOutputStream outputStream = new FileOutputStream(outfile)) {

                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                                        outputStream.flush();
                                    }
                                    Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
                                    quoteViewHolder.saveText.setText("Saved");
                                    quoteViewHolder.saveIcon.setImageResource(R.drawable.ic_menu_check);
                                    // The feedback and the scan broadcast are only reached after a
                                    // successful write and close. The scan makes the file visible
                                    // to gallery apps.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(outfile));
                                    context.sendBroadcast(intent);

                                } catch (FileNotFoundException e) {



                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();

                                } catch (IOException e) {

                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();

                                }
                            }
                            // This runs after success and after failure, because every write
                            // exception in both branches is caught.
                            quoteViewHolder.watermark.setVisibility(View.INVISIBLE);
                            quoteViewHolder.quoteMakerButton.setVisibility(View.VISIBLE);
                        } else {
                            // This branch is reached only before Android 10 without the
                            // permission. The rationale check is true when the user refused
                            // earlier without choosing not to be asked again; a dialog then
                            // explains first. The context must be an Activity, or the cast throws.
                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                                    alertDialogBuilder.setTitle("Permission needed");
                                    alertDialogBuilder.setMessage("This permission is needed");
                                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The same request code as the direct request below,
                                            // so the result check handles both.
                                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);

                                        }
                                    });
                                    alertDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                        }
                                    });
                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                    // Cancel only dismisses the dialog, and the save is not
                                    // attempted.
                                    alertDialog.show();

                            } else {
                                // Granting the permission does not resume this save. The user has
                                // to tap save again.
                                ActivityCompat.requestPermissions((Activity) context, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        }

                    }
            });

            quoteViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    QuoteAdapter adapter = QuoteAdapter.this;
                    // The copy counter is posted before the clipboard is set.
                    TopicIdRequest copyCountRequest = new TopicIdRequest(adapter, Request.Method.POST,
                            "https://api.example/admin/CountApi.php?apicall=copymore",
                            new TopicResponseListener(adapter), new TopicErrorListener(adapter), quote.id);
                    Volley.newRequestQueue(adapter.context).add(copyCountRequest);
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // "label" is the clip's description. The copied text is the quote, two line
                    // breaks, the app-link label, " : ", a line break, appLink and " \n".
                    ClipData clipData = ClipData.newPlainText("label", quote.text + "\n\n" +
                            context.getString(R.string.strAppLink)+ " : \n"+ appLink + " \n");
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "Quotes Copied", Toast.LENGTH_SHORT).show();

                }
            });

            quoteViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    QuoteAdapter adapter = QuoteAdapter.this;
                    // The share counter is posted when the menu opens, before an item is chosen,
                    // so dismissing the menu still counts as a share.
                    TopicIdRequest shareCountRequest = new TopicIdRequest(adapter, Request.Method.POST,
                            "https://api.example/admin/CountApi.php?apicall=sharemore",
                            new TopicResponseListener(adapter), new TopicErrorListener(adapter), quote.id);
                    Volley.newRequestQueue(adapter.context).add(shareCountRequest);
                    // The popup is anchored to the share button. The menu inflated below supplies
                    // the sub_image and sub_text ids.
                    PopupMenu popupMenu = new PopupMenu(context, quoteViewHolder.shareButton);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                          @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                              switch (menuItem.getItemId()){

                                  case R.id.sub_image :

                                      // The shared image shows the watermark without the maker
                                      // button. Both are switched back after the attempt.
                                      quoteViewHolder.watermark.setVisibility(View.VISIBLE);
                                      quoteViewHolder.quoteMakerButton.setVisibility(View.INVISIBLE);
                                      // The bitmap takes the background's laid-out size, as in the
                                      // save path.
                                      Bitmap bitmap = Bitmap.createBitmap(quoteViewHolder.background
                                              .getWidth(), quoteViewHolder.background.getHeight(), Bitmap.Config.ARGB_8888);
                                      Canvas canvas = new Canvas(bitmap);
                                      quoteViewHolder.background.draw(canvas);
                                      // Stays null if writing fails. Then no chooser is started
                                      // and the user is told the image could not be saved.
                                      Uri uri = null;
                                      Intent intent = new Intent();
                                      intent.setAction(Intent.ACTION_SEND);
                                      // A wildcard type lets any app that accepts ACTION_SEND
                                      // appear in the chooser.
                                      intent.setType("*/*");
                                      try {
                                          FileOutputStream fileOutputStream;
                                        File  path  =  context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                        File file = new File(path, "share_image_" + System.currentTimeMillis() + ".png");
                                        fileOutputStream = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                        fileOutputStream.close();
                                        // The content URI lets the receiving app read a file in
                                        // app-specific storage. The authority has to be the one
                                        // the app's FileProvider is declared with.
                                        uri = FileProvider.getUriForFile(context, "com.bralarex.motivationalquotesinenglish.provider", file);

                                      } catch (FileNotFoundException e) {
                                          e.printStackTrace();
                                      } catch (IOException e) {
                                          e.printStackTrace();
                                      }

                                      if (uri != null) {
                                          intent.putExtra(Intent.EXTRA_STREAM, uri);
                                          // This uses the applink string resource, not the appLink
                                          // field.
                                          intent.putExtra(Intent.EXTRA_TEXT,context.getString(R.string.strAppLink)+ " : \n" +
                                                  context.getString(R.string.applink)+ " \n");
                                          context.startActivity(Intent.createChooser(intent, context.getString(R.string.strShareImage)));
                                          Toast.makeText(context, "Share as Image", Toast.LENGTH_SHORT).show();
                                      } else {
                                          Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                                      }
                                      // This runs on both paths, because the write exceptions are
                                      // caught above.
                                      quoteViewHolder.watermark.setVisibility(View.INVISIBLE);
                                      quoteViewHolder.quoteMakerButton.setVisibility(View.VISIBLE);

                                      return true;

                                  case R.id.sub_text:
                                      Intent shareText = new Intent();
                                      shareText.setAction(Intent.ACTION_SEND);
                                      shareText.setType("text/plain");
                                      // For quote "Be brave" the body is "Be brave", two line
                                      // breaks, the label, " : ", a line break, the link and "
                                      // \n".
                                      String body = quote.text + "\n\n" +
                                              context.getString(R.string.strAppLink)+ " : \n"+
                                              context.getString(R.string.applink)+ " \n";
                                      shareText.putExtra(Intent.EXTRA_TEXT, body);
                                      String title = "Premium Quotes";
                                      shareText.putExtra(Intent.EXTRA_SUBJECT, title);
                                      context.startActivity(Intent.createChooser(shareText, context.getString(R.string.strShareText)));
                                      Toast.makeText(context, "Share as Text", Toast.LENGTH_SHORT).show();
                                      return true;

                                  default:

                                      // Returning false leaves any other item unhandled.
                                      return false;
                              }

                        }
                    });

                    // The listener is set before show, so the first selection already reaches it.
                    popupMenu.inflate(R.menu.menu_item);
                    popupMenu.show();






                }
            });

            // each tap shows the next background image
            quoteViewHolder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The ten drawable ids are rebuilt on each tap. Only their order decides the
                    // cycle.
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

                    // Starting at 0, a tap shows img1 and moves the index to 1. At index 9 a tap
                    // shows img10, the index becomes 10, equals the length and wraps to 0, so the
                    // next tap shows img1.
                    quoteViewHolder.background.setBackgroundResource(backgrounds[backgroundIndex ]);
                     backgroundIndex = backgroundIndex + 1;

                    if(backgroundIndex  == backgrounds.length)
                        backgroundIndex = 0;
                }
            });



            // liked and unLiked run the same toggle. The database decides which way it goes, not
            // which callback fired.
            quoteViewHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    FavoriteQuote favoriteQuote = new FavoriteQuote();

                    favoriteQuote.id = quote.id;

                    favoriteQuote.author = quote.author;

                    favoriteQuote.type = quote.type;
                    // A stored favorite always gets a fixed black background color.
                    favoriteQuote.bgColor = "#000000";
                    favoriteQuote.text = quote.text;

                    // If the quote is not stored, it is added, the button is set liked and the
                    // server count goes up. Otherwise it is deleted, the button is set unliked and
                    // the count goes down. For example, liked firing for a quote already stored
                    // ends with it removed.
                    if( database.favoriteDao().isFavorite(quote.id) !=1) {
                        quoteViewHolder.likeButton.setLiked(true);
                        database.favoriteDao().addFavorite(favoriteQuote);
                        QuoteAdapter.increaseLikeCount(QuoteAdapter.this, quote.id);
                    }else{
                        database.favoriteDao().deleteFavorite(favoriteQuote);
                        quoteViewHolder.likeButton.setLiked(false);
                        QuoteAdapter.decreaseLikeCount(QuoteAdapter.this, quote.id);
                    }


                }

                @Override
                public void unLiked(LikeButton likeButton) {


                    FavoriteQuote favoriteQuote = new FavoriteQuote();

                    favoriteQuote.id = quote.id;
                    favoriteQuote.author = quote.author;
                    favoriteQuote.type = quote.type;
                    favoriteQuote.bgColor = "#000000";
                    favoriteQuote.text = quote.text;

                    // This is the same toggle as in liked, so the stored state decides here as
                    // well.
                    if(database.favoriteDao().isFavorite(quote.id) !=1) {
                        quoteViewHolder.likeButton.setLiked(true);
                        database.favoriteDao().addFavorite(favoriteQuote);
                        QuoteAdapter.increaseLikeCount(QuoteAdapter.this, quote.id);
                    }else{
                        database.favoriteDao().deleteFavorite(favoriteQuote);
                        quoteViewHolder.likeButton.setLiked(false);
                        QuoteAdapter.decreaseLikeCount(QuoteAdapter.this, quote.id);
                    }


                }
            });

        }

    }

    /**
     * Only this adapter's request code is handled. An empty grantResults, as when the request is
     * interrupted, counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){

        if ( requestCode == permissionRequestCode) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Permission ok", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, "Permission not allow", Toast.LENGTH_SHORT).show();
            }
        }
        }




    /**
     * Looks up the text card's views by id once per holder, so each bind only reads the fields.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout background;
        public TextView quoteText, saveText;
        public ImageView watermark, quoteMakerButton, saveIcon;
        public LikeButton likeButton;
        public LinearLayout shareButton, copyButton, saveButton;



        public QuoteViewHolder(View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.llBackground);

            shareButton = itemView.findViewById(R.id.ll_quote_share);
            copyButton = itemView.findViewById(R.id.ll_copy_quote);

            quoteText = itemView.findViewById(R.id.txtQuote);
            likeButton = itemView.findViewById(R.id.favBtn);
            watermark = itemView.findViewById(R.id.tv_quotes_watermark);
            quoteMakerButton = itemView.findViewById(R.id.quote_maker);
            saveButton = itemView.findViewById(R.id.ll_quote_save);
            saveText = itemView.findViewById(R.id.tv_save_quote);
            saveIcon = itemView.findViewById(R.id.iv_save_quote);





        }
    }

    /**
     * Holds the single image view of an image row, which Glide fills during bind.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_images);


        }
    }

    /**
     * Posts the like-plus counter for the quote id with LikeCountRequest. Its replies go to
     * TopicLikeListener and its errors to ErrorListener2. The adapter parameter supplies the
     * context for a new Volley queue.
     */
    public  static void increaseLikeCount(final QuoteAdapter quoteAdapter, int id){

        LikeCountRequest likeCountRequest = new LikeCountRequest(quoteAdapter, Request.Method.POST,
                "https://api.example/admin/CountApi.php?apicall=likeplusmore",
                new TopicLikeListener(quoteAdapter), new ErrorListener2(quoteAdapter), id);

        Volley.newRequestQueue(quoteAdapter.context).add(likeCountRequest);

        }

        /**
         * Posts the like-minus counter with TopicIdRequest and the same response and error
         * listeners that the save, copy and share counters use.
         */
        public  static void decreaseLikeCount(final  QuoteAdapter quoteAdapter, int id){

            TopicIdRequest decreaseLikeRequest = new TopicIdRequest(quoteAdapter, Request.Method.POST,
                    "https://api.example/admin/CountApi.php?apicall=likeminusmore",
                    new TopicResponseListener(quoteAdapter), new TopicErrorListener(quoteAdapter), id);

          Volley.newRequestQueue(quoteAdapter.context).add(decreaseLikeRequest);

        }

    }
