package app.quotes.core.network;

import com.bralarex.motivationalquotesinenglish.ui.CategoriesViewActivity;

/**
 * Requests one page of a category's image quotes. The page is in the url; the category goes as
 * the form field "id".
 */
public class QuotesRequest extends IdPostRequest {
    public QuotesRequest(CategoriesViewActivity activity, int method, String url, QuotesResponseListener listener, QuotesErrorListener errorListener) {
        super(method, url, listener, errorListener, String.valueOf(activity.categoryId));
    }
}
