package app.quotes.core.network;

import com.bralarex.motivationalquotesinenglish.ui.CategoriesQuotesViewActivity;

public class QuotesTextErrorListener extends RefreshErrorListener {
    public QuotesTextErrorListener(CategoriesQuotesViewActivity activity) {
        super(activity, activity.swipeRefreshLayout);
    }
}
