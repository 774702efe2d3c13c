/*
 * Handles the two share items of a favourite text card's popup menu. For the image item, it
 * changes the holder's watermark and maker button, draws the card's background view into a bitmap,
 * has the adapter save it as a Uri, and opens a chooser. For the text item, it sends quote.text
 * with the app link. The adapter supplies the context and the saving, the holder supplies the
 * views, and the quote supplies the text.
 */
package app.quotes.list2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bralarex.motivationalquotesinenglish.R;

/**
 * Share menu (R.menu.menu_item) of a favourite text card. "sub_image" shares a PNG of the card,
 * "sub_text" the quote as plain text; both add the app link.
 */
public class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final QuotesAdapter adapter;
    public final FavoriteQuote quote;
    public final QuotesAdapter.TextHolder holder;

    public PopupMenuListener(QuotesAdapter adapter, FavoriteQuote quote, QuotesAdapter.TextHolder holder) {
        this.adapter = adapter;
        this.quote = quote;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.sub_image:
                // The watermark is shown and the maker button hidden while the card is drawn.
                holder.watermark.setVisibility(View.VISIBLE);
                holder.quoteMakerButton.setVisibility(View.INVISIBLE);
                // The bitmap takes the view's current width and height. A view that has not been
                // laid out yet measures 0, and createBitmap throws for a size of 0.
                Bitmap bitmap = Bitmap.createBitmap(holder.textBackground.getWidth(), holder.textBackground.getHeight(), Bitmap.Config.ARGB_8888);
                // The view is drawn with its visibility as set just above, so that change must
                // come before this line.
                holder.textBackground.draw(new Canvas(bitmap));
                // Null when the PNG could not be written: then there is nothing to share.
                Uri uri = adapter.saveBitmapToUri(bitmap);
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.strAppLink) + " : \n" +
                            adapter.context.getString(R.string.applink) + " \n");
                    adapter.context.startActivity(Intent.createChooser(intent, adapter.context.getString(R.string.strShareImage)));
                } else {
                    Toast.makeText(adapter.context, R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
                }
                // Both the success and the failure branch reach this line, so the card always gets
                // its normal look back.
                holder.watermark.setVisibility(View.INVISIBLE);
                holder.quoteMakerButton.setVisibility(View.VISIBLE);
                return true;

            case R.id.sub_text:
                Intent shareText = new Intent(Intent.ACTION_SEND);
                shareText.setType("text/plain");
                shareText.putExtra(Intent.EXTRA_TEXT, quote.text + "\n\n" +
                        adapter.context.getString(R.string.strAppLink) + " : \n" +
                        adapter.context.getString(R.string.applink) + " \n");
                shareText.putExtra(Intent.EXTRA_SUBJECT, "Premium Quotes");
                adapter.context.startActivity(Intent.createChooser(shareText, adapter.context.getString(R.string.strShareText)));
                return true;

            default:
                // Returning false leaves any other menu item unhandled here.
                return false;
        }
    }
}
