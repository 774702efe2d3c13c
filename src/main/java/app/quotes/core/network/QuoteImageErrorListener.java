package app.quotes.core.network;

import com.bralarex.motivationalquotesinenglish.ui.CategoriesViewActivity;

public class QuoteImageErrorListener extends ToastErrorListener {
    public QuoteImageErrorListener(CategoriesViewActivity activity) {
        super(activity);
    }
}
