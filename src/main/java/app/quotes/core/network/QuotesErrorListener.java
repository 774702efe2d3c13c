package app.quotes.core.network;

import com.bralarex.motivationalquotesinenglish.ui.CategoriesViewActivity;

public class QuotesErrorListener extends RefreshErrorListener {
    public QuotesErrorListener(CategoriesViewActivity activity) {
        super(activity, activity.swipeRefreshLayout);
    }
}
