package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class LikeMinusErrorListener extends ToastErrorListener {
    public LikeMinusErrorListener(ImageViewActivity host) {
        super(host);
    }
}
