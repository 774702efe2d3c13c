package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class LikePlusErrorListener extends ToastErrorListener {
    public LikePlusErrorListener(ImageViewActivity host) {
        super(host);
    }
}
