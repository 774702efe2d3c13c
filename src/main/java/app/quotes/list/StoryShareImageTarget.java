/*
 * Receives the story image from Picasso and shares it along with a text excerpt. onBitmapLoaded
 * builds an ACTION_SEND intent with the title, category name, the first 600 characters of the
 * text, and the app text and link. It writes the bitmap to a PNG through saveImageToFile, attaches
 * the file's FileProvider URI and opens the chooser. If the load fails, nothing is shared.
 */
package app.quotes.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;

import androidx.core.content.FileProvider;

import com.bralarex.motivationalquotesinenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.quotes.model.Story;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoryShareImageTarget implements Target
{
    public final StoryAdapter owner;
    public final Story item;

    public StoryShareImageTarget(StoryAdapter storyAdapter, Story item)
    {
        this.owner = storyAdapter;
        this.item = item;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
    {

        // Text is cut to at most 600 characters: a 1000-character story keeps characters 0 to 599,
        // a 200-character one stays whole, and "..." is appended in both cases before HTML
        // parsing.
        String txt = item.text.substring(0, Math.min(600, item.text.length()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, item.title + "\n\n" + 
                "--- " + item.catname + " ---" + "\n\n" + 
                Html.fromHtml(txt + "...") + "\n\n" + owner.context.getString(R.string.strAppComplete) + " : " + "\n"
                + owner.context.getString(R.string.applink) + " " + "\n");
        intent.setType("image/*");

        // If saving fails, the URI is null and the chooser still opens, with a null EXTRA_STREAM.
        Uri uri = saveImageToFile(bitmap);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        owner.context.startActivity(Intent.createChooser(intent, owner.context.getString(R.string.strShareImage)));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable)
    {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable)
    {

    }

    private Uri saveImageToFile(Bitmap bmp)
    {
        Uri uri = null;
        FileOutputStream outStream = null;
        try
        {
            // The millisecond timestamp in the name keeps shares made at different moments from
            // overwriting each other's files.
            String fileName = "share_image_" + System.currentTimeMillis() + ".png";

            // App-specific pictures directory on external storage
            File imageFile =  new File(owner.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);

            outStream = new FileOutputStream(imageFile);

            bmp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            // The stream is closed before the URI is built so the PNG is complete; the authority
            // string must match the FileProvider declared for the app, or getUriForFile throws
            // IllegalArgumentException.
            outStream.close();
            // get a content URI through the FileProvider
            uri = FileProvider.getUriForFile(owner.context, "com.bralarex.motivationalquotesinenglish.provider", imageFile);

        } catch (IOException e)
        {
            // An IOException is only printed, and uri stays null for the caller.
            e.printStackTrace();
        }
        return uri;
    }
}
