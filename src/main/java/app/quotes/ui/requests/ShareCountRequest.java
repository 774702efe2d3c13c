package app.quotes.ui.requests;

import com.bralarex.motivationalquotesinenglish.ui.ImageViewActivity;

public class ShareCountRequest extends IdCountRequest {
    public ShareCountRequest(ImageViewActivity host, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(method, url, listener, errorListener, id);
    }
}
