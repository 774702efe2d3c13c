package com.bralarex.motivationalquotesinenglish.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;

import app.quotes.list.QuoteAdapter2;
import app.quotes.model.Quote2;
import app.quotes.core.network.QuotesTextErrorListener;
import app.quotes.core.network.QuotesTextListener;
import app.quotes.core.network.QuotesTextRequest;
import app.quotes.util.NetworkUtils;
import app.quotes.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one category's text quotes in a vertical list. Further pages are fetched when the user
 * reaches the end, with a full-screen ad before every fourth such load.
 */
public class CategoriesQuotesViewActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CategoriesQuotesViewActivity.class.getSimpleName();
    public SwipeRefreshLayout swipeRefreshLayout;
    public RequestQueue requestQueue;
    public LinearLayout noConnectionLayout;
    public ActionBar actionBar;

    /**
     * This is the next page to request. It starts at 1, is advanced when a page arrives, not when
     * a request is queued, and goes back to 1 on a pull.
     */
    public int pageNumber = 1;
    /**
     * Counts end-of-list loads since the last interstitial. At 3, the next end-of-list event shows
     * the ad instead of loading directly.
     */
    public int adCounter = 0;

    public List<Quote2> quotes;
    public Toolbar toolbar;
    public String categoryName;
    public FloatingActionButton fabHome;
    public RecyclerView recyclerView;
    public QuoteAdapter2 adapter;
    public AdView adView;
    public int categoryId;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_quotes_view);

        // Precondition: the starting intent carries extras with "id" and "catname".
        categoryId = getIntent().getExtras().getInt("id");
        categoryName = getIntent().getExtras().getString("catname");
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        // The title colour is set through inline HTML, so the category name is parsed by
        // Html.fromHtml along with the tag.
        String catText = "<font color='#FF5722'>"+ categoryName +"</font>";
        actionBar.setTitle(Html.fromHtml(catText));
        DimensionUtils.setSystemBarColor(this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(this);

        noConnectionLayout = findViewById(R.id.lyt_no_connection);
        fabHome = (FloatingActionButton) findViewById(R.id.fabHome);

        adView = (AdView)findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The interstitial starts loading now, reusing the banner's request, so it has three page
        // loads' time to be ready.
        interstitialAd.loadAd(adRequest);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewtoday);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        quotes = new ArrayList<Quote2>();
        requestQueue = Volley.newRequestQueue(this);
        adapter = new QuoteAdapter2(this,quotes);
        recyclerView.setAdapter(adapter);

        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Closing the interstitial performs the page load that showing it held back.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                loadNextPage();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0)
                {
                    // Scroll Down
                    if (fabHome.isShown())
                    {
                        fabHome.hide();
                    }
                }
                else if (dy < 0)
                {
                    // Scroll Up
                    if (!fabHome.isShown())
                    {
                        fabHome.show();
                    }
                }

                // At the end of the list, load the next page; every few pages show an interstitial first
                if (isLastItemDisplaying(recyclerView) && !swipeRefreshLayout.isRefreshing()) {
                    // If no ad is ready at 3, the counter is not reset. The page loads anyway, a
                    // fresh ad load starts, and the ad is tried again at the next end-of-list
                    // event. Every onScrolled call made while the last item is fully visible and
                    // no page is on its way (the spinner shows one) counts as such an event.
                    if(adCounter == 3) {

                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            adCounter = 0;

                        } else {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            loadNextPage();
                        }

                    } else {
                        adCounter = adCounter + 1;
                        loadNextPage();
                    }
                }
            }
        });

        //local database initialization
        FavoriteDatabase favoriteDatabase = Room.databaseBuilder(this, FavoriteDatabase.class, "myfavdb").allowMainThreadQueries().build();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posted so the spinner is set once the layout is attached. The first page loads only when
        // a connection exists; otherwise the offline layout replaces the list.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(CategoriesQuotesViewActivity.this)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    loadNextPage();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Returns true only when the adapter has items and the last one is completely visible. An
     * empty list returns false, so scrolling cannot request a page before the first one arrives.
     * The cast requires a LinearLayoutManager or a subclass.
     */
    boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a POST for the current page with a 30-second timeout and Volley's default retry count
     * and backoff. pageNumber advances when the page arrives, so a failed page is asked for again.
     */
    public final void loadNextPage() {
        String url = "https://quotes-backend.example/app/quotesinenglish/admin/fetch_cat_quotes_text.php?page=";

        swipeRefreshLayout.setRefreshing(true);
        QuotesTextRequest quotesTextRequest = new QuotesTextRequest(CategoriesQuotesViewActivity.this,  Request.Method.POST, url + String.valueOf(pageNumber), new QuotesTextListener(CategoriesQuotesViewActivity.this), new QuotesTextErrorListener(CategoriesQuotesViewActivity.this));
        quotesTextRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(quotesTextRequest);
    }

    /**
     * Parses a JSON array of quote objects and appends them in array order, after emptying the list
     * for page 1 (the first load or a pull), and advances pageNumber. Every listed key must be
     * present; otherwise JSONException stops the parse after earlier elements were already added
     * but before the adapter is notified.
     */
    public static void addQuotesFromJson(CategoriesQuotesViewActivity activity, String json) throws JSONException {
        JSONArray quotesArray = new JSONArray(json);
        if (activity.pageNumber == 1) {
            activity.quotes.clear();
            activity.adapter.notifyDataSetChanged();
        }
        activity.pageNumber++;
        for (int i = 0; i < quotesArray.length(); i++) {
            JSONObject quoteObject = quotesArray.getJSONObject(i);
            Quote2 q = new Quote2(
                    quoteObject.getInt("id"),
                    quoteObject.getString("name"),
                    quoteObject.getString("text"),
                    quoteObject.getString("image"),
                    quoteObject.getString("bgcolor"),
                    quoteObject.getString("cname"),
                    quoteObject.getString("type"),
                    quoteObject.getString("author")
            );
            activity.quotes.add(q);
        }
        // A single full refresh after the whole batch, rather than one notification per item.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Requires a parent activity declared for this screen. The flags bring an existing
                // parent instance forward rather than stacking a new one, and this screen then
                // finishes.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(upIntent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1, which replaces the list when it arrives. Without a
        // connection it shows the offline layout and stops the spinner.
        if(NetworkUtils.isNetworkAvailable(this)) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            pageNumber = 1;
            loadNextPage();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
