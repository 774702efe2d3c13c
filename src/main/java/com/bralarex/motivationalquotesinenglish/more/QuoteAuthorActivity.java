package com.bralarex.motivationalquotesinenglish.more;

import androidx.recyclerview.widget.RecyclerView;

import app.quotes.list.QuotesAdapter;

/**
 * The quotes of one author (extras "id", "authorname"): the "more" quote list with the author
 * endpoint and the author cards.
 */
public class QuoteAuthorActivity extends QuoteMainActivity {
    public static final String AUTHOR_URL = "https://quotes-backend.example/app/quotesinenglish/admin/fetch_author_quotes.php?page=";

    @Override
    public String pageUrl() {
        return AUTHOR_URL;
    }

    @Override
    public String title() {
        return getIntent().getStringExtra("authorname");
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        return new QuotesAdapter(this, quotes);
    }
}
