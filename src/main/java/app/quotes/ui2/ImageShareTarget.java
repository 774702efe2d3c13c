package app.quotes.ui2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.bralarex.motivationalquotesinenglish.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Given the bitmap passed to onBitmapLoaded, opens a share chooser from fragment with a link to the app.
 */
public class ImageShareTarget implements Target {
    public final ImageSliderFragment fragment;

    public ImageShareTarget(ImageSliderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Intent share = new Intent(Intent.ACTION_SEND);
        String appPackageName = fragment.getActivity().getPackageName();
        // The link ends with the app's own package name, after "details?id=".
        String strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
        share.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.strAppLink) + " : \n" + strAppLink + " \n");
        share.setType("image/*");
        Uri imageUri = fragment.saveShareImage(bitmap);
        // Null when the PNG could not be written: then there is nothing to share.
        if (imageUri == null) {
            Toast.makeText(fragment.getActivity(), R.string.strDownloadFailed, Toast.LENGTH_SHORT).show();
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        fragment.startActivity(Intent.createChooser(share, fragment.getString(R.string.strShareImage)));
    }

    /**
     * This method is empty. When it is called with an exception, nothing is shared and nothing is
     * shown.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
