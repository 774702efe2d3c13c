/*
 * Extends IdPostRequest and turns the int id into decimal text before passing it on, so id 15 goes
 * as "15". The host argument is not kept.
 */
package app.quotes.ui.requests;

import com.android.volley.Response;
import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

import app.quotes.core.network.IdPostRequest;

public class ShareCountRequest extends IdPostRequest {
    public ShareCountRequest(ImageViewActivity host, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener, String.valueOf(id));
    }
}
