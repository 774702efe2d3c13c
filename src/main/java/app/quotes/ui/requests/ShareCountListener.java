package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class ShareCountListener extends IgnoreListener {
    public ShareCountListener(ImageViewActivity host) {
    }
}
