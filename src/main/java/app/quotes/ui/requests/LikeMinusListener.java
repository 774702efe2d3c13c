package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class LikeMinusListener extends IgnoreListener {
    public LikeMinusListener(ImageViewActivity host) {
    }
}
