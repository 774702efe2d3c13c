/*
 * Extends IgnoreResponseListener with no added members; the ImageViewActivity argument is not
 * stored.
 */
package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

import app.quotes.core.network.IgnoreResponseListener;

public class ShareCountListener extends IgnoreResponseListener {
    public ShareCountListener(ImageViewActivity host) {
    }
}
