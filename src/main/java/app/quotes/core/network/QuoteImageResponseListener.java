package app.quotes.core.network;

import com.bralarex.motivationalquotesinenglish.ui.CategoriesViewActivity;

public class QuoteImageResponseListener extends IgnoreResponseListener {
    public QuoteImageResponseListener(CategoriesViewActivity activity) {
    }
}
