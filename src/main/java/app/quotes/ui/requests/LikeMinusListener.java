/*
 * Extends IgnoreResponseListener with no added members; the ImageViewActivity argument is not
 * stored.
 */
package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

import app.quotes.core.network.IgnoreResponseListener;

public class LikeMinusListener extends IgnoreResponseListener {
    public LikeMinusListener(ImageViewActivity host) {
    }
}
