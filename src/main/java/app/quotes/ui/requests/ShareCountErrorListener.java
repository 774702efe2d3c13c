/*
 * Extends ToastErrorListener, passing the image screen on as its host, and adds no behaviour.
 */
package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

import app.quotes.core.network.ToastErrorListener;

public class ShareCountErrorListener extends ToastErrorListener {
    public ShareCountErrorListener(ImageViewActivity host) {
        super(host);
    }
}
