/*
 * Receives media scan completion callbacks; the constructor keeps nothing from its task argument
 * and onScanCompleted takes no action.
 */
package app.quotes.ui2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(ImageSliderFragment.SaveImageTask saveImageTask) {

    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
    }
}
