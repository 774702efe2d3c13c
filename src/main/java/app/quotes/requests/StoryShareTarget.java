/*
 * Used as a Picasso target for the open story: onBitmapLoaded reads the title and text from the
 * activity, writes the bitmap to a PNG through saveImageToFile and opens a share chooser. The file
 * goes to the app's external Pictures directory and is passed on as a FileProvider content Uri so
 * the receiving app can read it. Failed loads and the placeholder stage do nothing.
 */
package app.quotes.requests;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;

import androidx.core.content.FileProvider;

import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image target for sharing the open story. Once the bitmap arrives, it is saved to a file and
 * shared together with the story's title and text.
 */
public class StoryShareTarget implements Target {

    public final StoryViewActivity activity;

    public StoryShareTarget(StoryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The text is cut to at most 600 characters before Html.fromHtml, as the list's share does.
        String txt = activity.text.substring(0, Math.min(600, activity.text.length()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Html.fromHtml turns the excerpt's markup into styled text, which the string
        // concatenation flattens to plain text.
        intent.putExtra(Intent.EXTRA_TEXT, activity.title + "\n\n"
                + Html.fromHtml(txt + "...") + "\n\n" + activity.getString(R.string.strAppComplete) + " : " + "\n"
                + activity.getString(R.string.applink) + " " + "\n");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, saveImageToFile(bitmap));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.strShareImage)));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private Uri saveImageToFile(Bitmap bmp) {
        Uri uri = null;
        try {
            // The timestamp in the name gives each share its own file instead of overwriting the
            // last one.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream outStream = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.close();
            uri = FileProvider.getUriForFile(activity, "com.bralarex.motivationalquotesinenglish.provider", file);
        } catch (IOException e) {
            // On an IOException the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return uri;
    }
}
