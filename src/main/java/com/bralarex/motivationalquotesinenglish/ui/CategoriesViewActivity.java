/*
 * Shows one category's quotes as a two-column grid, fetched page by page from a POST endpoint, and
 * opens a slideshow dialog over the whole list when an item is tapped. loadNextPage queues a
 * request whose listeners receive this activity. addQuotesFromJson appends a parsed page to quotes
 * and advances pageNumber. The spinner turned on by loadNextPage also stops the scroll listener
 * from asking for more. Two interstitials share one ad unit: interstitialAd may stand in for every
 * fourth end-of-list load and interstitialAdSecond for every sixth slideshow, each resuming the
 * deferred action from onAdClosed.
 */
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.bralarex.motivationalquotesinenglish.model.Quotes;

import app.quotes.list.QuotesAdapter2;
import app.quotes.core.network.QuoteImageErrorListener;
import app.quotes.core.network.QuoteImageRequest;
import app.quotes.core.network.QuoteImageResponseListener;
import app.quotes.core.network.QuotesErrorListener;
import app.quotes.core.network.QuotesRequest;
import app.quotes.core.network.QuotesResponseListener;
import app.quotes.ui2.ImageSliderFragment;
import app.quotes.util.NetworkUtils;
import app.quotes.util.DimensionUtils;
import app.quotes.util.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesViewActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CategoriesViewActivity.class.getSimpleName();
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
     * End-of-list events since the last shown page-load ad, 0 to 3; reset only when that ad is
     * actually shown.
     */
    public int adCounter = 0;
    /**
     * Taps since the last shown slideshow ad, 0 to 5; reset only when interstitialAdSecond is
     * actually shown.
     */
    public int slideshowCounter = 0;

    /**
     * Rows in display order; the adapter is built on it, addQuotesFromJson fills it, and
     * showSlideshow passes it whole.
     */
    public ArrayList<Quotes> quotes;
    public Toolbar toolbar;
    public String categoryName;
    public FloatingActionButton fabHome;
    public RecyclerView recyclerView;
    public QuotesAdapter2 adapter;
    /**
     * Gates page loads from the scroll listener, while interstitialAdSecond gates slideshows; both
     * use the same ad unit and start loading with the same request.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAd interstitialAdSecond;
    public AdView adView;
    public int categoryId;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_view);

        // The launching Intent must carry extras; getInt yields 0 when "id" is absent.
        categoryId = getIntent().getExtras().getInt("id");
        categoryName = getIntent().getExtras().getString("catname");
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);

        String catText = "<font color='#FF5722'>"+ categoryName +"</font>";
        actionBar.setTitle(Html.fromHtml(catText));
        DimensionUtils.setSystemBarColor(this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(this);

        noConnectionLayout = findViewById(R.id.lyt_no_connection);
        fabHome = (FloatingActionButton) findViewById(R.id.fabHome);

        adView = (AdView)findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        AdRequest interstitialRequest=new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(interstitialRequest);

        interstitialAdSecond = new InterstitialAd(this);
        interstitialAdSecond.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdSecond.loadAd(interstitialRequest);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two spans. GridLayoutManager extends LinearLayoutManager, which is the type
        // isLastItemDisplaying casts to.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The span count 2 matches the grid's; the spacing is 4 dp converted to pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, DimensionUtils.dpToPx(this, 4), true));
        recyclerView.setHasFixedSize(true);

        quotes = new ArrayList<Quotes>();
        requestQueue = Volley.newRequestQueue(this);
        adapter = new QuotesAdapter2(this,quotes);
        recyclerView.setAdapter(adapter);

        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Showing this ad at an end-of-list event skips that event's page load, and closing the ad
        // makes it up here. The listener is set once, so every close of this ad loads a page.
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
                        // Example: from 0, the first three end-of-list events load pages and raise
                        // the counter to 1, 2 and 3. The fourth event reaches the branch above
                        // and, if an ad is ready, shows it instead of loading.
                        adCounter = adCounter + 1;
                        loadNextPage();
                    }
                }
            }
        });

        // To handle click event
        recyclerView.addOnItemTouchListener(new QuotesAdapter2.RecyclerTouchListener(this, recyclerView, new QuotesAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // position indexes this activity's quotes list, the one the grid displays.
                final Quotes quote = CategoriesViewActivity.this.quotes.get(position);
                // Sent on every tap, before the ad decision, carrying the tapped quote's id; its
                // response goes to the QuoteImage listeners built with this activity.
                QuoteImageRequest imageViewRequest = new QuoteImageRequest(CategoriesViewActivity.this,  Request.Method.POST, "https://quotes-backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=quotesimageview", new QuoteImageResponseListener(CategoriesViewActivity.this), new QuoteImageErrorListener(CategoriesViewActivity.this), quote.id);
                requestQueue.add(imageViewRequest);

                // Example: five taps open the slideshow and raise the counter to 5. The sixth tap
                // shows interstitialAdSecond if it is loaded, and the slideshow waits for the ad
                // to close.
                if(slideshowCounter == 5) {

                    if (interstitialAdSecond.isLoaded()) {
                        interstitialAdSecond.show();
                        slideshowCounter = 0;

                    } else {
                        // With no ad ready, a new load starts and the slideshow opens at once. The
                        // counter stays at 5, so the next tap tries the ad again.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAdSecond.loadAd(adRequest);
                        showSlideshow(CategoriesViewActivity.this, position);
                    }

                } else {
                    slideshowCounter = slideshowCounter + 1;
                    showSlideshow(CategoriesViewActivity.this, position);
                }

                // Replaced on every tap so that closing the ad opens the slideshow at the latest
                // tapped position. The user can only close the ad after this handler returns, so
                // the new listener is already in place.
                interstitialAdSecond.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        showSlideshow(CategoriesViewActivity.this, position);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Pulls are handled by this activity's onRefresh.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posted so the first load starts after onCreate returns. isLastItemDisplaying returns
        // false on an empty grid, so the scroll listener can never request page 1 itself.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(CategoriesViewActivity.this)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    loadNextPage();
                } else {
                    // Offline, nothing is queued, so the grid stays empty until a pull finds a
                    // connection.
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Example: with 9 items, the grid's last row holds only index 8, and the method returns true
     * once index 8 is completely visible. A partly visible last item or an empty list gives false.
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
     * Same paging rule as the text list, against a different endpoint: pageNumber advances when
     * the page arrives.
     */
    public final void loadNextPage() {
        // pageNumber goes in the query string even though the method is POST; page 3 gives
        // fetch_cat_quotes.php?page=3.
        String url = "https://quotes-backend.example/app/quotesinenglish/admin/fetch_cat_quotes.php?page=";

        // Turning the spinner on here also blocks further scroll-triggered loads until it is
        // turned off again.
        swipeRefreshLayout.setRefreshing(true);
        QuotesRequest quotesRequest = new QuotesRequest(CategoriesViewActivity.this,  Request.Method.POST, url + String.valueOf(pageNumber), new QuotesResponseListener(CategoriesViewActivity.this), new QuotesErrorListener(CategoriesViewActivity.this));
        // The first timeout is 30 s. Volley's defaults allow one retry, whose timeout grows by the
        // multiplier of 1 to 60 s (30 + 30 × 1).
        quotesRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(quotesRequest);
    }

    /**
     * Page 1 (the first load or a pull) empties the list first; pageNumber advances. Every listed
     * key must be present; otherwise JSONException stops the parse after earlier elements were
     * already appended but before the adapter is notified.
     */
    public static void addQuotesFromJson(CategoriesViewActivity activity, String json) throws JSONException {
        // A body that is not a JSON array throws here, before the list or pageNumber change.
        JSONArray quotesArray = new JSONArray(json);
        // Notified right after clearing so the grid drops the old rows before new ones are
        // appended.
        if (activity.pageNumber == 1) {
            activity.quotes.clear();
            activity.adapter.notifyDataSetChanged();
        }
        // Advanced before any element is read, so an empty array still moves on a page. For
        // example, a page-1 response of [] empties the grid and sets pageNumber to 2.
        activity.pageNumber++;
        for (int i = 0; i < quotesArray.length(); i++) {
            JSONObject quoteObject = quotesArray.getJSONObject(i);
            Quotes q = new Quotes(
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
        // One notify covers the whole appended page.
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Bundles the whole quotes list under "images" with the tapped position, then shows
     * ImageSliderFragment as a dialog tagged "slideshow"; show(ft, tag) adds it through ft and
     * commits.
     */
    public static void showSlideshow(CategoriesViewActivity activity, int position){
        Bundle args = new Bundle();
        args.putSerializable("images", activity.quotes);
        args.putInt("position", position);

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ImageSliderFragment newFragment = new ImageSliderFragment();
        newFragment.setArguments(args);
        newFragment.show(ft, "slideshow");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The flags reuse an existing parent instance and bring it forward instead of
                // stacking a new one; finish then removes this screen.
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
        // Stops the queue's dispatchers, so queued pages are no longer processed for this
        // destroyed screen.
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
            // Reset before loadNextPage, which reads pageNumber when it builds the URL.
            pageNumber = 1;
            loadNextPage();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
