package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class ImageAdsViewErrorListener extends ToastErrorListener {
    public ImageAdsViewErrorListener(ImageViewActivity host) {
        super(host);
    }
}
