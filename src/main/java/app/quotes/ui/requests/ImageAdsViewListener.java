package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class ImageAdsViewListener extends IgnoreListener {
    public ImageAdsViewListener(ImageViewActivity host) {
    }
}
