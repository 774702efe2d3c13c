/*
 * Handles the two share items of a text quote's popup menu. The image item draws the card's
 * background layout into a bitmap with the watermark showing and the maker button hidden. It
 * writes the bitmap as a PNG in the app's external pictures folder and offers it to a chooser
 * through a FileProvider URI, with app-link text. The text item sends the quote text and app link
 * as plain text. Each item toasts once its chooser starts, and any other item id is left
 * unhandled.
 */
package app.quotes.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.model.Quote;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuoteShareMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the context used for files, string resources, toasts and starting activities.
     */
    public final QuotesAdapter owner;
    public final Quote quote;
    public final QuotesAdapter.QuoteViewHolder holder;

    public QuoteShareMenuListener(QuotesAdapter quotesAdapter, Quote quote, QuotesAdapter.QuoteViewHolder holder) {

        owner  = quotesAdapter;
        this.quote = quote;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.sub_image:
                // The image shows the watermark but not the maker button. Both are switched back
                // at the end of this case.
                holder.watermarkImage.setVisibility(View.VISIBLE);
                holder.makerButton.setVisibility(View.INVISIBLE);
                // The bitmap takes the layout's current width and height, so the card must already
                // be laid out. A zero size makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(holder
                        .backgroundLayout.getWidth(), holder.backgroundLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                holder.backgroundLayout.draw(canvas);
                // Stays null if writing fails. Then no chooser is started and the user is told the
                // image could not be saved.
                Uri uri = null;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // A wildcard type lets any app that accepts ACTION_SEND appear in the chooser.
                intent.setType("*/*");
                try {
                    File path = owner.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // The current time in milliseconds gives each share its own file name.
                    File file = new File(path, "share_image_" + System.currentTimeMillis() + ".png");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                    // The content URI lets the receiving app read the file. The authority has to
                    // be the one the app's FileProvider is declared with.
                    uri = FileProvider.getUriForFile(owner.context, "com.bralarex.motivationalquotesinenglish.provider", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (uri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The text beside the image is the app-link label, " : ", a line break, the
                    // applink string resource and " \n".
                    intent.putExtra(Intent.EXTRA_TEXT, owner.context.getString(R.string.strAppLink) + " : \n" +
                            owner.context.getString(R.string.applink) + " \n");
                    owner.context.startActivity(Intent.createChooser(intent, owner.context.getString(R.string.strShareImage)));
                    Toast.makeText(owner.context, "Share as Image", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(owner.context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                }
                // This runs after success and after failure, because both write exceptions are
                // caught above.
                holder.watermarkImage.setVisibility(View.INVISIBLE);
                holder.makerButton.setVisibility(View.VISIBLE);

                return true;

            case R.id.sub_text:
                Intent shareText = new Intent();
                shareText.setAction(Intent.ACTION_SEND);
                shareText.setType("text/plain");
                // For quote text "Be brave" the body is "Be brave", two line breaks, the label, "
                // : ", a line break, the link and " \n".
                String body = quote.text + "\n\n" +
                        owner.context.getString(R.string.strAppLink) + " : \n" +
                        owner.context.getString(R.string.applink) + " \n";
                shareText.putExtra(Intent.EXTRA_TEXT, body);
                // The subject is a fixed literal, not a string resource.
                String title = "Premium Quotes";
                shareText.putExtra(Intent.EXTRA_SUBJECT, title);
                owner.context.startActivity(Intent.createChooser(shareText, owner.context.getString(R.string.strShareText)));
                Toast.makeText(owner.context, "Share as Text", Toast.LENGTH_SHORT).show();
                return true;

            default:
                // Returning false leaves any other item to PopupMenu's default handling.
                return false;

        }
    }
}
