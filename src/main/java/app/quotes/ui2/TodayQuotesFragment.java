/*
 * Shows a paged list of quotes fetched as JSON arrays through Volley, with pull-to-refresh, a
 * scroll-to-top button, an interstitial ad and a menu entry for categories. fetchQuotes sends the
 * request, TodayResponseListener hands the reply to addQuotes, and TodayErrorListener only stops
 * the spinner. The spinner's refreshing state serves as the in-flight flag that end-of-list
 * scrolling checks before fetching. onViewCreated builds the views, list, adapter, queue and ad
 * that every other method uses, so it has to run first.
 */
package app.quotes.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;
import com.bralarex.motivationalquotesinenglish.ui.QuotesCategoryActivity;

import app.quotes.list.QuoteAdapter2;
import app.quotes.model.Quote2;
import app.quotes.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged feed of today's quotes. Each fetch asks for the current page, which its reply advances;
 * page 1 replaces the shared list and later pages are appended to it.
 */
public class TodayQuotesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = TodayQuotesFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    /**
     * The list handed to the adapter; addQuotes is the one place that clears or adds to it.
     */
    public List<Quote2> quotes;
    public QuoteAdapter2 adapter;
    public LinearLayout noConnectionLayout;
    /**
     * Its refreshing state marks a request in flight; fetchQuotes turns it on and both reply
     * listeners turn it off.
     */
    public SwipeRefreshLayout swipeRefresh;
    public RequestQueue requestQueue;
    public FloatingActionButton fab;
    public InterstitialAd interstitialAd;
    /**
     * Counts end-of-list fetches since the last ad shown; it cycles from 0 up to 3.
     */
    public int clickCounter;


    /**
     * Page 1 (the first load or a pull) replaces the list, later pages are appended, and page
     * moves on. A missing or mistyped field throws JSONException partway through, leaving the
     * earlier entries of that page added and skipping the line after the loop.
     */
    public static void addQuotes(TodayQuotesFragment fragment, JSONArray response) throws JSONException {
        // page is read before the increment below, so only the reply to a page-1 request clears
        // the list; a reply to page 2 is appended and page becomes 3.
        if (fragment.page == 1) {
            fragment.quotes.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.page++;
        for (int i = 0; i < response.length(); i++) {
            JSONObject jsonObject = response.getJSONObject(i);

            Quote2 quote = new Quote2(
                    jsonObject.getInt("id"),
                    jsonObject.getString("name"),
                    jsonObject.getString("text"),
                    jsonObject.getString("image"),
                    jsonObject.getString("bgcolor"),
                    jsonObject.getString("cname"),
                    jsonObject.getString("type"),
                    jsonObject.getString("author")
            );

            fragment.quotes.add(quote);
        }

        // One notify after the loop redraws the list with the whole page at once.
        fragment.adapter.notifyDataSetChanged();

    }

    public final void fetchQuotes() {
        // Asks for page; it stays until the reply arrives, so a failed page is asked for again.
        String url = "https://api.example/app/quotesinenglish/admin/fetch_today.php?page=" + String.valueOf(page);

        // Turning the spinner on blocks the scroll listener from starting a second fetch until a
        // listener turns it off.
        swipeRefresh.setRefreshing(true);
        adapter.notifyDataSetChanged();
        Request request = new JsonArrayRequest(url, new TodayResponseListener(this), new TodayErrorListener(this));

        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Next page to request; advanced only by addQuotes and reset to 1 by onRefresh.
     */
    public int page = 1;

    public TodayQuotesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for this fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

    /**
     * Inflated without a parent, so layout parameters on the layout's root are ignored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_text, null);
    }

    /**
     * swipeRefresh is assigned after the scroll listener is added, which works because the
     * listener reads it only when a scroll happens; the first load is then queued with post.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        fab = (FloatingActionButton) view.findViewById(R.id.fabHome);

        //Requesting ADS

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(getActivity());

        //Set the ad unit ID for the InterstitialAd
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        //Load Interstitial ad
        interstitialAd.loadAd(adRequest);

        // Closing the ad fetches the next page, so the hit that shows the ad still loads more once
        // the ad is dismissed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                fetchQuotes();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewtoday);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        quotes = new ArrayList<>();

        requestQueue = Volley.newRequestQueue(getActivity());

        adapter = new QuoteAdapter2(getActivity(), quotes);
        recyclerView.setAdapter(adapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {
                    if (fab.isShown())
                        fab.hide();
                } else if (dy < 0) {
                    if (!fab.isShown())
                        fab.show();
                }
                // clickCounter counts end-of-list hits that start a fetch, none while a page is on
                // its way (the spinner shows one). Hits with the counter at 0, 1 and 2 fetch and
                // raise it to 3, and the next hit tries the ad.
                if (isLastItemDisplaying(recyclerView) && !swipeRefresh.isRefreshing()) {
                    if (clickCounter == 3) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            // Example: four end hits give fetch, fetch, fetch, then the ad, whose
                            // closing fetches again with the counter back at 0.
                            clickCounter = 0;
                        } else {
                            // The counter stays at 3, so every later hit retries the ad until one
                            // has loaded, fetching each time.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            fetchQuotes();
                        }
                    } else {
                        clickCounter++;
                        fetchQuotes();
                    }
                }
            }

            // True only for a non-empty list whose last item is fully on screen; with 20 rows the
            // last completely visible position must be 19. The cast relies on the
            // LinearLayoutManager set above.
            private boolean isLastItemDisplaying(RecyclerView recyclerView) {
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                        return true;
                }
                return false;
            }

        });

        // allowMainThreadQueries lets this database run queries on the UI thread without Room
        // throwing.
        RoomDatabase.Builder<FavoriteDatabase> databaseBuilder = Room.databaseBuilder(getContext(), FavoriteDatabase.class, "myfavdb");
        databaseBuilder.allowMainThreadQueries();
        FavoriteDatabase favoritesDatabase = databaseBuilder.build();
        noConnectionLayout = view.findViewById(R.id.lyt_no_connection);

        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posting defers the first network check and load until the view's message queue runs it,
        // after onViewCreated returns.
        swipeRefresh.post(new Runnable() {
                              @Override
                              public void run() {
                                  // Without a network the no-connection layout replaces the list
                                  // and nothing is fetched; a pull checks again.
                                  if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                      noConnectionLayout.setVisibility(View.VISIBLE);
                                      recyclerView.setVisibility(View.GONE);
                                      swipeRefresh.setRefreshing(false);
                                  } else {
                                      recyclerView.setVisibility(View.VISIBLE);
                                      noConnectionLayout.setVisibility(View.INVISIBLE);
                                      swipeRefresh.setRefreshing(true);
                                      fetchQuotes();
                                  }
                              }
                          }
        );
    }


    @Override
    public void onRefresh() {
        // Checks the network on each pull; without one the list is hidden and the spinner is
        // stopped, so the pull ends.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(true);
            // A pull reloads page 1, which replaces the list when it arrives.
            page = 1;
            fetchQuotes();
        }
    }

    /**
     * Of the main menu's entries, notifications is hidden and categories shown here; other entries
     * keep their own visibility.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_notifications);
        item.setVisible(false);
        item = menu.findItem(R.id.action_categories);
        item.setVisible(true);
    }

    /**
     * Every item is reported as handled by returning true, though only categories does anything:
     * it opens QuotesCategoryActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_categories:
                Intent inCat = new Intent(getActivity(), QuotesCategoryActivity.class);
                startActivity(inCat);

                break;
        }
        return true;
    }


}
