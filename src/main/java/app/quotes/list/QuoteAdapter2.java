package app.quotes.list;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.bralarex.motivationalquotesinenglish.more.QuotesMakerActivity;

import app.quotes.list2.FavoriteQuote;
import app.quotes.model.Quote2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Text-quote cards of the Quote2 lists (today, popular, one category): QuoteAdapter's text card
 * with maker, save, copy, share, background and favourite actions, counted on the main CountApi.
 * The context is cast to Activity on the permission paths, so it must be an Activity there.
 */
public class QuoteAdapter2 extends RecyclerView.Adapter<QuoteAdapter2.CardViewHolder> {

    public static final String COUNT_URL = "https://backend.example/app/quotesinenglish/admin/CountApi.php?apicall=";
    public List<Quote2> quotes;
    public Context context;
    /** The card backgrounds a tap cycles through; the quote maker cycles the same ones. */
    public static final int[] backgrounds = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
            R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10};
    /**
     * One index for the whole adapter. A tap on any card moves the next background for every card.
     */
    public int backgroundIndex = 0;
    public int permissionRequestCode = 1;
    public String appLink;
    public FavoriteDatabase database;

    public QuoteAdapter2(Context context, List<Quote2> quotes) {
        this.context = context;
        this.quotes = quotes;
        appLink = context.getString(R.string.applink);
        database = Room.databaseBuilder(context, FavoriteDatabase.class, "myfavdb").allowMainThreadQueries().build();
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quotes_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        final Quote2 quote = quotes.get(position);
        holder.quoteText.setText(quote.text);
        // A recycled holder may still show another quote's save or background, so both start as
        // in the layout.
        holder.saveText.setText(R.string.save);
        holder.saveIcon.setImageResource(R.drawable.ic_download);
        holder.background.setBackgroundResource(R.color.text_dark);
        holder.likeButton.setLiked(database.favoriteDao().isFavorite(quote.id) == 1);

        holder.makerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuotesMakerActivity.class);
                intent.putExtra("quote", quote.text);
                context.startActivity(intent);
            }
        });

        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counted before the permission check, so it is sent even when nothing gets saved.
                count("download", quote.id);
                // From Android 10 the save goes through MediaStore and needs no permission; before
                // that it writes to external storage, which needs the write permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveCard(holder);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(context).setTitle("Permission needed").setMessage("This permission is needed")
                            .setPositiveButton("Ok", new PermissionRequestListener(QuoteAdapter2.this))
                            .setNegativeButton("cancel", new CardDismissListener(QuoteAdapter2.this)).create().show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                }
            }
        });

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count("copy", quote.id);
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", quote.text + "\n\n" +
                        context.getString(R.string.strAppLink) + " : \n" + appLink + " \n"));
                Toast.makeText(context, "Quotes Copied", Toast.LENGTH_SHORT).show();
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counted when the menu opens, before any choice is made.
                Volley.newRequestQueue(context).add(new ListIdRequest(QuoteAdapter2.this, Request.Method.POST, COUNT_URL + "share",
                        new ItemLikeListener(QuoteAdapter2.this), new ItemErrorToastListener(QuoteAdapter2.this), quote.id));
                PopupMenu popupMenu = new PopupMenu(context, holder.shareButton);
                popupMenu.setOnMenuItemClickListener(new CardShareMenuListener(QuoteAdapter2.this, quote, holder));
                popupMenu.inflate(R.menu.menu_item);
                popupMenu.show();
            }
        });

        // each tap shows the next background image
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.background.setBackgroundResource(backgrounds[backgroundIndex]);
                backgroundIndex = (backgroundIndex + 1) % backgrounds.length;
            }
        });

        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                toggleFavorite(quote, holder);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                toggleFavorite(quote, holder);
            }
        });
    }

    /**
     * As in QuoteAdapter, the stored row (not the button's state) decides whether the quote is
     * added or removed; the like counter follows.
     */
    public void toggleFavorite(Quote2 quote, CardViewHolder holder) {
        FavoriteQuote favoriteQuote = new FavoriteQuote();
        favoriteQuote.id = quote.id;
        favoriteQuote.author = quote.author;
        favoriteQuote.type = quote.type;
        favoriteQuote.bgColor = "#000000";
        favoriteQuote.text = quote.text;
        boolean add = database.favoriteDao().isFavorite(quote.id) != 1;
        if (add) {
            database.favoriteDao().addFavorite(favoriteQuote);
        } else {
            database.favoriteDao().deleteFavorite(favoriteQuote);
        }
        holder.likeButton.setLiked(add);
        count(add ? "likeplus" : "likeminus", quote.id);
    }

    /**
     * Draws the card with the watermark and without the maker button, then saves it as a JPEG:
     * through MediaStore from Android 10, before that into a "Quotes Guru" folder (media-scanned).
     * Only a written and closed file shows as saved; a failed write is reported.
     */
    public void saveCard(CardViewHolder holder) {
        holder.watermark.setVisibility(View.VISIBLE);
        holder.makerButton.setVisibility(View.INVISIBLE);
        Bitmap bitmap = Bitmap.createBitmap(holder.background.getWidth(), holder.background.getHeight(), Bitmap.Config.ARGB_8888);
        holder.background.draw(new Canvas(bitmap));
        String fileName = System.currentTimeMillis() + ".jpg";
        File outfile = null;
        try {
            OutputStream outputStream;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                outputStream = context.getContentResolver().openOutputStream(uri);
            } else {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Quotes Guru");
                dir.mkdir();
                outfile = new File(dir, fileName);
                outputStream = new FileOutputStream(outfile);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            if (outfile != null) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outfile)));
            }
            Toast.makeText(context, "File Saved", Toast.LENGTH_SHORT).show();
            holder.saveText.setText("Saved");
            holder.saveIcon.setImageResource(R.drawable.ic_menu_check);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
        }
        holder.watermark.setVisibility(View.INVISIBLE);
        holder.makerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Posts one counter of the main CountApi (copy, download, likeplus, likeminus) for the quote
     * id; the reply is ignored.
     */
    public void count(String apicall, int id) {
        Volley.newRequestQueue(context).add(new ItemIdRequest(this, Request.Method.POST, COUNT_URL + apicall,
                new ItemResponseListener(this), new ItemErrorListener(this), id));
    }

    /**
     * View references come from item_quotes_new, the layout QuoteAdapter's text card uses.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public View background, watermark, makerButton, shareButton, copyButton, saveButton;
        public TextView quoteText, saveText;
        public ImageView saveIcon;
        public LikeButton likeButton;

        public CardViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBackground);
            shareButton = itemView.findViewById(R.id.ll_quote_share);
            copyButton = itemView.findViewById(R.id.ll_copy_quote);
            quoteText = itemView.findViewById(R.id.txtQuote);
            likeButton = itemView.findViewById(R.id.favBtn);
            watermark = itemView.findViewById(R.id.tv_quotes_watermark);
            makerButton = itemView.findViewById(R.id.quote_maker);
            saveButton = itemView.findViewById(R.id.ll_quote_save);
            saveText = itemView.findViewById(R.id.tv_save_quote);
            saveIcon = itemView.findViewById(R.id.iv_save_quote);
        }
    }
}
