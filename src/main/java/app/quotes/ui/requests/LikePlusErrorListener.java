/*
 * Extends ToastErrorListener, passing the image screen on as its host, and adds no behaviour.
 */
package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

import app.quotes.core.network.ToastErrorListener;

public class LikePlusErrorListener extends ToastErrorListener {
    public LikePlusErrorListener(ImageViewActivity host) {
        super(host);
    }
}
