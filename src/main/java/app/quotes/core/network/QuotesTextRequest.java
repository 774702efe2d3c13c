package app.quotes.core.network;

import com.bralarex.motivationalquotesinenglish.ui.CategoriesQuotesViewActivity;

/**
 * Requests one page of a category's text quotes. The page is in the url; the category goes as the
 * form field "id".
 */
public class QuotesTextRequest extends IdPostRequest {
    public QuotesTextRequest(CategoriesQuotesViewActivity activity, int method, String url, QuotesTextListener listener, QuotesTextErrorListener errorListener) {
        super(method, url, listener, errorListener, String.valueOf(activity.categoryId));
    }
}
