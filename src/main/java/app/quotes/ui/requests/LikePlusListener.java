package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class LikePlusListener extends IgnoreListener {
    public LikePlusListener(ImageViewActivity host) {
    }
}
