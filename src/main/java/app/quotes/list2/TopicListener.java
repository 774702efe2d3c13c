package app.quotes.list2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bralarex.motivationalquotesinenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that shares the loaded image of a favourite, with a link to the app. Load
 * failures are ignored, so nothing is shared.
 */
public class TopicListener implements Target {
    public final QuotesAdapter adapter;

    public TopicListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.strAppLink) + " : \n" +
                adapter.context.getString(R.string.applink) + " \n");
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, adapter.saveBitmapToUri(bitmap));
        adapter.context.startActivity(Intent.createChooser(share, adapter.context.getString(R.string.strShareImage)));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
