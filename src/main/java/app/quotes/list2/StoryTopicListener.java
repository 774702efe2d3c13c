package app.quotes.list2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.bralarex.motivationalquotesinenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that shares a favourite story: its image with the title, the category, the
 * first 600 characters of the text and a link to the app. Load failures are ignored.
 */
public class StoryTopicListener implements Target {
    public final QuotesAdapter adapter;
    public final FavoriteQuote story;

    public StoryTopicListener(QuotesAdapter adapter, FavoriteQuote story) {
        this.adapter = adapter;
        this.story = story;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // name holds the story title and categoryName its category
        String txt = story.text.substring(0, Math.min(600, story.text.length()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, story.name + "\n\n" +
                "--- " + story.categoryName + " ---" + "\n\n" +
                Html.fromHtml(txt + "...") + "\n\n" + adapter.context.getString(R.string.strAppComplete) + " : " + "\n"
                + adapter.context.getString(R.string.applink) + " " + "\n");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, adapter.saveBitmapToUri(bitmap));
        adapter.context.startActivity(Intent.createChooser(intent, adapter.context.getString(R.string.strShareImage)));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
