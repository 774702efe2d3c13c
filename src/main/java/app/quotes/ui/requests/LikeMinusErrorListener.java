/*
 * Extends ToastErrorListener, passing the image screen on as its host, and adds no behaviour.
 */
package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

import app.quotes.core.network.ToastErrorListener;

public class LikeMinusErrorListener extends ToastErrorListener {
    public LikeMinusErrorListener(ImageViewActivity host) {
        super(host);
    }
}
