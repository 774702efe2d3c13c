package app.quotes.core.network;

import com.bralarex.motivationalquotesinenglish.ui.CategoriesViewActivity;

/**
 * Counts one view of an image quote. The activity argument is not kept.
 */
public class QuoteImageRequest extends IdPostRequest {
    public QuoteImageRequest(CategoriesViewActivity activity, int method, String url, QuoteImageResponseListener listener, QuoteImageErrorListener errorListener, int quoteId) {
        super(method, url, listener, errorListener, String.valueOf(quoteId));
    }
}
