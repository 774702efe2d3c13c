package app.quotes.list2;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Does nothing when the scan of a downloaded favourite completes.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(QuotesAdapter.ImageDownloadTask imageDownloadTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
