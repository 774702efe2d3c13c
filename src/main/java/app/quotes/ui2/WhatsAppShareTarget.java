/*
 * Picasso target that waits for the image bitmap, saves it through the fragment and opens a
 * chooser to send the image, with the app's store link, to WhatsApp. Nothing happens when the load
 * starts or fails.
 */
package app.quotes.ui2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.bralarex.motivationalquotesinenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WhatsAppShareTarget implements Target
{
    public final ImageSliderFragment fragment;

    public WhatsAppShareTarget(ImageSliderFragment imageSliderFragment)
    {
        this.fragment = imageSliderFragment;
    }
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {}

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable)
    {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The store link uses the running package name, so it follows the installed application
        // id.
        String appLink = "https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.strAppLink)+ " : \n" + appLink + " \n");
        shareIntent.setType("image/*");
        // setPackage limits the activities that can take the intent to the WhatsApp package.
        shareIntent.setPackage("com.whatsapp");
        Uri image = fragment.saveShareImage(bitmap);
        // Null when the PNG could not be written: then there is nothing to share.
        if (image == null) {
            Toast.makeText(fragment.getActivity(), R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The stream is attached only once a content URI exists, since a null URI returns above.
        shareIntent.putExtra(Intent.EXTRA_STREAM, image);
        fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(R.string.strShareImage)));
    }
}
