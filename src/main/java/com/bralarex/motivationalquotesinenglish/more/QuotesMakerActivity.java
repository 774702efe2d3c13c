package com.bralarex.motivationalquotesinenglish.more;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.list.QuoteAdapter2;
import app.quotes.list.QuoteShareMenuListener;
import app.quotes.list.QuotesAdapter;
import app.quotes.model.Quote;

import java.util.Collections;

/**
 * The quote of the extra "quote" on a square card: a tap on the card changes its background, and
 * the share menu sends it as an image or as text, as the cards' own share menu does.
 */
public class QuotesMakerActivity extends AppCompatActivity {
    public int backgroundIndex = 0;
    public Quote quote;
    public QuotesAdapter adapter;
    /** The card, held the way the cards' share menu expects it. */
    public QuotesAdapter.QuoteViewHolder card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_maker);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + getString(R.string.quote_maker) + "</font>"));

        quote = new Quote(0, "", getIntent().getStringExtra("quote"), "", "", "", "text", "");
        adapter = new QuotesAdapter(this, Collections.singletonList(quote));
        card = adapter.new QuoteViewHolder(findViewById(R.id.llBackground));
        card.quoteText.setText(quote.text);
        card.backgroundLayout.setOnClickListener(v -> {
            card.backgroundLayout.setBackgroundResource(QuoteAdapter2.backgrounds[backgroundIndex]);
            backgroundIndex = (backgroundIndex + 1) % QuoteAdapter2.backgrounds.length;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return new QuoteShareMenuListener(adapter, quote, card).onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }
}
