/*
 * Shows a category's stories as a paged list with pull-to-refresh, a banner ad and two
 * interstitials, and opens a story when its row is tapped. onCreate sets up the views and posts
 * the first load, which runs only if the network is up. Reaching the last fully visible row asks
 * for the next page. Each page is a POST through requestQueue, and loadStories turns a JSON body
 * into Story rows in the list the adapter shares, then advances page. Two counters gate the
 * interstitials, so an ad can show on the third end-of-list scroll or tap, or on the first one
 * after that when the ad is ready.
 */
package com.bralarex.motivationalquotesinenglish.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.list.StoryAdapter;
import app.quotes.model.Story;
import app.quotes.util.NetworkUtils;
import app.quotes.requests.StoryListErrorListener;
import app.quotes.requests.StoryListRequest;
import app.quotes.requests.StoryListResponseListener;
import app.quotes.requests.StoryViewErrorListener;
import app.quotes.requests.StoryViewRequest;
import app.quotes.requests.StoryViewResponseListener;
import app.quotes.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the refresh layout's listener, set in onCreate, and the adapter's
 * itemClickListener, which loadStories sets after each page.
 */
public class StoryMainActivity extends AppCompatActivity implements StoryAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = StoryMainActivity.class.getSimpleName();
    public StoryAdapter adapter;
    public RecyclerView recyclerView;
    public List<Story> stories;
    public AdView adView;
    public TextView emptyView;
    public int categoryId;
    public String categoryName;
    public RequestQueue requestQueue;
    /**
     * Next page to request. It starts at 1, rises when a page arrives (so a failed page is asked
     * for again) and goes back to 1 on a pull.
     */
    public int page = 1;
    public LinearLayout noConnectionLayout;
    public FloatingActionButton scrollToTopFab;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * interstitialAd paces story taps in onItemClick and nextInterstitialAd paces scroll-driven
     * page loads. Both use the same ad unit.
     */
    public InterstitialAd interstitialAd, nextInterstitialAd;
    /**
     * Each counts qualifying taps or end-of-list scrolls since the last ad shown. It runs 0, 1, 2
     * and resets to 0 only when an ad is actually shown.
     */
    public int itemClickCount = 0, scrollAdCount = 0;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_main);

        // Interstitial Advertisement
        AdRequest adRequest = new AdRequest.Builder().build();

        // scrolls the list back to the top
        scrollToTopFab = (FloatingActionButton) findViewById(R.id.fabHome);

        // for story click advertisement
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Loading starts here so the ad may be ready by the third tap. isLoaded is checked before
        // every show.
        interstitialAd.loadAd(adRequest);

        // for story next advertisement
        nextInterstitialAd = new InterstitialAd(this);
        nextInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        nextInterstitialAd.loadAd(adRequest);

        // receiving values from the intent
        categoryId = getIntent().getExtras().getInt("id");
        // getExtras() must be non-null. When a key is absent, getInt gives 0 and getString gives
        // null.
        categoryName = getIntent().getExtras().getString("titlename");

        // setting title color
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        // The name is wrapped in a font tag and parsed as HTML so the title shows in orange. Any
        // markup inside the name is parsed as well.
        String formatTitle = "<font color='#FF5722'>" + categoryName + "</font>";
        actionBar.setTitle(Html.fromHtml(formatTitle));

        // styling the status bar
        DimensionUtils.setSystemBarColor(this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(this);

        // loading the banner ad
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);
        // The field keeps the banner's request. The interstitials use the separate local request
        // built above.
        this.adRequest = adRequest1;

        // loading view
        noConnectionLayout = (LinearLayout) findViewById(R.id.lyt_no_connection);
        emptyView = (TextView) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.rec_story);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView's own size does not depend on its content, so adapter updates need not
        // relayout it.
        recyclerView.setHasFixedSize(true);
        // The adapter holds this same list object. loadStories clears it for page 1, appends to it
        // and then notifies, so the list must not be replaced.
        stories = new ArrayList<>();

        // This one queue carries every page request and is stopped in onDestroy.
        this.requestQueue = Volley.newRequestQueue(this);
        // The adapter is built without this activity as its click listener. loadStories assigns it
        // once a page arrives.
        this.adapter = new StoryAdapter(this, stories);
        this.recyclerView.setAdapter(this.adapter);
        scrollToTopFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // refresh layout with a pull
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Posted to the layout's message queue, so the network check and the first load run after
        // onCreate returns. With no network the placeholder shows, and nothing is requested until
        // a pull.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Checking connection
                if (NetworkUtils.isNetworkAvailable(StoryMainActivity.this)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(true);
                    loadNextPage();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // scrolling the recycle view
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means scrolling toward the end of the list. The button hides then
                // and comes back on any upward scroll.
                if (dy > 0) {
                    if (scrollToTopFab.isShown()) {
                        scrollToTopFab.hide();
                    }
                } else if (dy < 0) {
                    if (!scrollToTopFab.isShown()) {
                        scrollToTopFab.show();
                    }
                }

                // This runs on scroll callbacks while the last item is visible and no page is on its
                // way (the spinner shows one). Each such callback counts toward scrollAdCount and
                // may queue a page.
                if (StoryMainActivity.this.isLastItemDisplaying(recyclerView) && !swipeRefresh.isRefreshing()) {
                    // Example from 0: the first two qualifying callbacks raise scrollAdCount to 1
                    // and 2, and each loads a page. The third shows the ad if it is loaded, resets
                    // to 0 and returns without loading, so a later scroll must ask for the page.
                    // If the ad is not ready, a new ad load starts, the count stays at 2 and the
                    // page loads, so the next qualifying callback tries the ad again.
                    if(scrollAdCount == 2){
                        if (nextInterstitialAd.isLoaded()) {
                            nextInterstitialAd.show();
                            scrollAdCount = 0;
                            return;
                        } else {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            nextInterstitialAd.loadAd(adRequest);
                        }
                        loadNextPage();
                    }else {
                        scrollAdCount++;
                        loadNextPage();
                    }
                }
            }
        });
    }

    // loading the next page of stories
    public final void loadNextPage() {
        // The page goes on the end as a query parameter, so page 3 gives "...?page=3". The request
        // object also receives this activity.
        String url = "https://content-server.example/app/quotesinenglish/admin/fetch_story_cat.php?page=" + String.valueOf(page);
        // While the spinner is on, isRefreshing is true, and the scroll listener queues no further
        // page.
        swipeRefresh.setRefreshing(true);
        Request<?> pageRequest = new StoryListRequest(this, Request.Method.POST, url, new StoryListResponseListener(this), new StoryListErrorListener(this));
        // Each attempt gets a 30000 ms timeout instead of Volley's 2500 ms default, with the
        // default retry count and backoff multiplier.
        pageRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(pageRequest);
        // The page number advances when the response arrives, so a page that fails is requested
        // again by the next call.
    }

    /**
     * Expects a JSON array of objects with all seven keys. A missing key or non-array body throws
     * JSONException to the caller, and any objects appended before the bad one stay in the list.
     * A page 1 array (the first load or a pull) replaces the list; page moves on with every array.
     */
    public static void loadStories(StoryMainActivity activity, String response) throws JSONException {
        // A body that is not a JSON array throws here, before page or the list change, so the same
        // page is asked for next time.
        JSONArray responseArray = new JSONArray(response);
        // Clearing and notifying before the loop makes the adapter drop the old rows before any
        // new ones are added.
        if (activity.page == 1) {
            activity.stories.clear();
            activity.adapter.notifyDataSetChanged();
        }
        // page rises before the objects are read. A page whose objects then fail to parse still
        // counts as received and is not requested again.
        activity.page++;
        for (int i = 0; i < responseArray.length(); i++) {
            JSONObject responseObject = responseArray.getJSONObject(i);
            // Only id is read as an int. catid and the other values stay strings and go to the
            // constructor in this order.
            activity.stories.add(new Story(responseObject.getInt("id"), responseObject.getString("catid"), responseObject.getString("catname"), responseObject.getString("title"), responseObject.getString("date"), responseObject.getString("image"), responseObject.getString("text")));
        }
        // Example: a pull whose page 1 is [] leaves stories empty, so the list hides and emptyView
        // shows. An empty later page keeps the rows already shown visible.
        if (activity.stories.isEmpty()) {
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.adapter.notifyDataSetChanged();
        // This is assigned after every page, and it routes row taps to onItemClick.
        activity.adapter.itemClickListener = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the shared stories list, so it must fall within the rows the adapter
        // currently holds.
        int storyId = stories.get(position).id;
        String url = "https://content-server.example/app/quotesinenglish/admin/ViewApi.php?apicall=storyview";

        // A new queue per tap carries the view-count request. That request is sent whether or not
        // the story then opens.
        RequestQueue sRequestQueue = Volley.newRequestQueue(this);
        Request<?> stringRequest = new StoryViewRequest(this, Request.Method.POST, url, new StoryViewResponseListener(this), new StoryViewErrorListener(this), storyId);
        sRequestQueue.add(stringRequest);

        // Example from 0: taps one and two raise itemClickCount to 1 and 2 and open the story. The
        // third shows the ad if it is loaded and resets to 0 without opening the story, so a
        // fourth tap is needed. If the ad is not ready, it starts loading, the story opens and the
        // count stays at 2.
        if (this.itemClickCount == 2) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                itemClickCount = 0;
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

                // These extra keys are the ones StoryViewActivity reads in its onCreate.
                Intent intent = new Intent(this, StoryViewActivity.class);
                intent.putExtra("id", stories.get(position).id);
                intent.putExtra("catid", stories.get(position).catid);
                intent.putExtra("catname", stories.get(position).catname);
                intent.putExtra("title", stories.get(position).title);
                intent.putExtra("date", stories.get(position).date);
                intent.putExtra("image", stories.get(position).image);
                intent.putExtra("text", stories.get(position).text);
                startActivity(intent);
            }
        } else {
            itemClickCount++;
            Intent intent = new Intent(this, StoryViewActivity.class);
            intent.putExtra("id", stories.get(position).id);
            intent.putExtra("catid", stories.get(position).catid);
            intent.putExtra("catname", stories.get(position).catname);
            intent.putExtra("title", stories.get(position).title);
            intent.putExtra("date", stories.get(position).date);
            intent.putExtra("image", stories.get(position).image);
            intent.putExtra("text", stories.get(position).text);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when the adapter has rows and the last one is completely on screen. With
     * 10 stories, position 9 must be fully visible. It relies on the LinearLayoutManager set in
     * onCreate.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // NO_POSITION comes back when no item is completely visible, for example when one row
            // is taller than the list.
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // NavUtils builds the intent from the parent declared for this activity in the
            // manifest. The flags bring an existing instance forward instead of stacking a new
            // one, and this screen then finishes.
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(upIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops requestQueue's dispatchers, so page requests still waiting are no longer
        // processed.
        requestQueue.stop();
    }

    @Override
    public void onRefresh() {
        // A pull reloads page 1, which replaces stories when it arrives.
        if (NetworkUtils.isNetworkAvailable(StoryMainActivity.this)) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(true);
            // Resetting page before loadNextPage makes the URL ask for page 1.
            page = 1;
            loadNextPage();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }
}
