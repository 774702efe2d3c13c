package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class ShareCountErrorListener extends ToastErrorListener {
    public ShareCountErrorListener(ImageViewActivity host) {
        super(host);
    }
}
