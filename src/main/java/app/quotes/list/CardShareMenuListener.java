/*
 * Handles the share popup of one card. The image item draws the card's background view into a
 * bitmap with the watermark showing and the maker button hidden. It saves that bitmap as a PNG in
 * the app's external pictures folder and offers it to a share chooser through a FileProvider URI.
 * The text item sends the card text and app link as plain text. Any other menu id is left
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

import app.quotes.model.Quote2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share menu for QuoteAdapter2 cards. Unlike the other share listeners, it links owner.appLink
 * rather than the applink string and shows no toast when the share starts.
 */
public class CardShareMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the context for files, string resources and starting activities, and the appLink
     * field used in both share texts.
     */
    public final QuoteAdapter2 owner;
    public final Quote2 card;
    public final QuoteAdapter2.CardViewHolder holder;

    public CardShareMenuListener(QuoteAdapter2 quoteAdapter2, Quote2 card, QuoteAdapter2.CardViewHolder holder) {

        owner  = quoteAdapter2;
        this.card = card;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The ids match the items the adapter's share popup inflates.
        switch (item.getItemId()) {
            case R.id.sub_image:

                // The bitmap shows the watermark but not the maker button. Both views are switched
                // back after the share attempt.
                holder.watermark.setVisibility(View.VISIBLE);
                holder.makerButton.setVisibility(View.INVISIBLE);
                // The bitmap takes the background view's current size, so the card must already be
                // laid out. A zero width or height makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(holder
                        .background.getWidth(), holder.background.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                holder.background.draw(canvas);
                // Stays null when the file write fails. Then no chooser opens and the user is told
                // the image could not be saved.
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
                    // A content URI lets the receiving app read the file. The authority has to be
                    // the one the app's FileProvider is declared with.
                    uri = FileProvider.getUriForFile(owner.context, "com.bralarex.motivationalquotesinenglish.provider", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (uri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The text sent with the image is the app-link label, " : ", a line break,
                    // owner.appLink and " \n".
                    intent.putExtra(Intent.EXTRA_TEXT, owner.context.getString(R.string.strAppLink) + " : \n" +
                            owner.appLink + " \n");
                    owner.context.startActivity(Intent.createChooser(intent, owner.context.getString(R.string.strShareImage)));
                } else {
                    Toast.makeText(owner.context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                }
                // This runs after success and after failure, because both write exceptions are
                // caught above.
                holder.watermark.setVisibility(View.INVISIBLE);
                holder.makerButton.setVisibility(View.VISIBLE);

                // Returning true tells PopupMenu the click was handled.
                return true;

            case R.id.sub_text:
                Intent shareText = new Intent();
                shareText.setAction(Intent.ACTION_SEND);
                shareText.setType("text/plain");
                // For card text "Be brave" the body is "Be brave", two line breaks, the label, " :
                // ", a line break, the link and " \n".
                String body = card.text + "\n\n" +
                        owner.context.getString(R.string.strAppLink) + " : \n" +
                        owner.appLink + " \n";
                shareText.putExtra(Intent.EXTRA_TEXT, body);
                // The subject is a fixed literal, not a string resource.
                String title = "Premium Quotes";
                shareText.putExtra(Intent.EXTRA_SUBJECT, title);
                owner.context.startActivity(Intent.createChooser(shareText, owner.context.getString(R.string.strShareText)));

                return true;

            default:
                // Returning false leaves any other item to PopupMenu's default handling.
                return false;

        }
    }
}
