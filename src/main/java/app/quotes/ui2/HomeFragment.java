package app.quotes.ui2;

import android.app.ProgressDialog;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.model.Quotes;
import com.bralarex.motivationalquotesinenglish.notification.NotificationActivity;

import app.quotes.list.QuotesAdapter2;
import app.quotes.prefs.AppPreferences;
import app.quotes.util.NetworkUtils;
import app.quotes.util.DimensionUtils;
import app.quotes.util.SpacingItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = HomeFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public QuotesAdapter2 quoteAdapter;
    public ArrayList<Quotes> quotes;
    public LinearLayout noConnectionLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RequestQueue requestQueue;
    public FloatingActionButton fab;
    public InterstitialAd interstitialAd, slideshowAd;
    public View notifBadge;
    public AppPreferences preferences;
    /**
     * page is the next page to fetch and starts at 1; it moves on when a page arrives. The two
     * counters decide when the interstitial ads show.
     */
    public int page = 1, quotesAdCount = 0, imageAdCount = 0;

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.main_menu, menu);
        final MenuItem menuNotificaiton = menu.findItem(R.id.action_notifications);
        MenuItem menuCat = menu.findItem(R.id.action_categories);
        menuCat.setVisible(false);

        View actionView = menuNotificaiton.getActionView();

        notifBadge = actionView.findViewById(R.id.notif_badge);
        // preferences is assigned in onViewCreated, so this relies on onViewCreated having run first. The badge shows
        // only when the stored value is exactly "true".
        notifBadge.setVisibility(preferences.getString("noti").equals("true") ? View.VISIBLE : View.GONE);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the custom action view go through onOptionsItemSelected, the same path as a normal menu
                // selection.
                onOptionsItemSelected(menuNotificaiton);
            }
        });

    }

    /**
     * Fetches page; the reply advances it, so a failed page is fetched again by the next call.
     */
    public final void loadQuotes() {
        String url = "https://quotes-api.example/app/quotesinenglish/admin/fetch_quotes.php?page=" + String.valueOf(page);
        JsonArrayRequest request = new JsonArrayRequest(url, new QuotesLoadListener(this), new NoMoreItemsListener(this));

        // 50-second timeout, in the same form MoreFragment uses for its 10-second one.
        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(mRetryPolicy);

        requestQueue.add(request);
        swipeRefresh.setRefreshing(true);
    }

    /**
     * Page 1 (the first load or a pull) replaces the list, later pages are appended, and page
     * moves on. A missing or mistyped key throws partway through: earlier items stay in the list
     * and the adapter is not notified.
     */
    public static void parseQuotes(HomeFragment fragment, JSONArray array) throws JSONException {
        if (fragment.page == 1) {
            fragment.quotes.clear();
            fragment.quoteAdapter.notifyDataSetChanged();
        }
        fragment.page++;

        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.getJSONObject(i);
            Quotes quote = new Quotes(data.getInt("id"), data.getString("name"), data.getString("text"), data.getString("image"), data.getString("bgcolor"), data.getString("cname"), data.getString("type"), data.getString("author"));
            fragment.quotes.add(quote);
        }

        // notify data changes to list adapater
        fragment.quoteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        preferences = new AppPreferences(getActivity());
        fab = view.findViewById(R.id.fabHome);

        // Creates the ad request only once by passing to both ads.
        // One ad request object is shared by both ads.
        AdRequest request = new AdRequest.Builder().build();

        // Create the ad.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(request);

        slideshowAd = new InterstitialAd(getActivity());
        slideshowAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        slideshowAd.loadAd(request);


        // Set AdListener to listen for the 'ad is closed' event.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadQuotes();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, DimensionUtils.dpToPx(getActivity(), 4), true));
        recyclerView.setHasFixedSize(true);

        quotes = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(getActivity());
        quoteAdapter = new QuotesAdapter2(getActivity(), quotes);
        recyclerView.setAdapter(quoteAdapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scrolling down hides the button and scrolling up shows it. dy == 0 leaves it as
                // it is.
                if (dy > 0) {
                    if (fab.isShown()) fab.hide();
                } else if (dy < 0) {
                    if (!fab.isShown()) fab.show();
                }

                // check if scrolled to the bottom, with no page on its way (the spinner shows one)
                if (isLastItemDisplaying(recyclerView) && !swipeRefresh.isRefreshing()) {
                    // Every scroll event that starts a page load counts. The count climbs 0
                    // to 3 and a page loads each time. At 3 the ad shows if it is ready and the
                    // count resets. If not, the ad is reloaded, a page loads directly and the
                    // count stays at 3, so the next hit tries again.
                    if (quotesAdCount == 3) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            quotesAdCount = 0;
                        } else {
                            AdRequest request = new AdRequest.Builder().build();
                            interstitialAd.loadAd(request);
                            loadQuotes();
                        }
                    } else {
                        quotesAdCount++;
                        loadQuotes();
                    }
                }

            }

            private boolean isLastItemDisplaying(RecyclerView recyclerView) {
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    // The cast works because GridLayoutManager extends LinearLayoutManager.
                    // Changing the layout manager to another type breaks it.
                    int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // An empty adapter or a result of -1 never counts as the bottom.
                    if (lastItemPosition != RecyclerView.NO_POSITION && lastItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                        return true;
                }
                return false;
            }
        });

        // register the item touch listener on the recycler view
        recyclerView.addOnItemTouchListener(new QuotesAdapter2.RecyclerTouchListener(getContext(), recyclerView, new QuotesAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                Quotes quote = quotes.get(position);
                int quoteId = quote.id;

                String url = "https://quotes-api.example/app/quotesinenglish/admin/ViewApi.php?apicall=quotesimageview";

                StringRequest strReq = new QuoteImageRequest(HomeFragment.this, Request.Method.POST,
                        url, new ImageViewResponseListener(HomeFragment.this), new HomeErrorListener(HomeFragment.this),
                        quoteId);
                // Queued on its own; the response listener does nothing with the result.
                Volley.newRequestQueue(getActivity()).add(strReq);


                // Same pattern as the scroll ad: the counter runs 0 to 5, so the sixth tap tries
                // the slideshow ad.
                if (imageAdCount == 5) {
                    if (slideshowAd.isLoaded()) {
                        slideshowAd.show();
                        imageAdCount = 0;
                    } else {
                        AdRequest request = new AdRequest.Builder().build();
                        slideshowAd.loadAd(request);
                        openSlideshow(HomeFragment.this, position);
                    }
                } else {
                    imageAdCount++;
                    openSlideshow(HomeFragment.this, position);
                }

                // Set again on every tap so that closing the ad opens the slideshow at the latest
                // tapped position.
                slideshowAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        openSlideshow(HomeFragment.this, position);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        noConnectionLayout = (LinearLayout) view.findViewById(R.id.lyt_no_connection);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Posted so the network check and first load run after onViewCreated has finished building the views.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(true);
                    loadQuotes();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notifications) {
            Intent intent = new Intent(getActivity(), NotificationActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }


    public static void openSlideshow(HomeFragment fragment, int position) {
        Bundle bundle = new Bundle();
        // The whole loaded list and the index go along, so the slideshow can page through every
        // quote loaded so far.
        bundle.putParcelableArrayList("images", fragment.quotes);
        bundle.putInt("position", position);
        FragmentManager manager = fragment.getParentFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ImageSliderFragment newFragment = new ImageSliderFragment();
        newFragment.setArguments(bundle);
        newFragment.show(ft, "slideshow");
    }

    /**
     * A pull reloads page 1, which replaces the list when it arrives.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(true);
            page = 1;
            loadQuotes();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }

    }


}
