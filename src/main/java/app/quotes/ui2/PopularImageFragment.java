/*
 * Shows popular image quotes from a paged server feed in a two-column grid. It loads the next page
 * when the last item is fully visible, and loads page 1 at start or on a pull. loadNextPage queues
 * a JSON array request; QuotesResponseListener passes the reply to parseQuotes, which fills the
 * shared quotesList and advances page, while NoMoreItemsListener2 only stops the spinner. The
 * swipe spinner also works as the in-flight flag that blocks overlapping loads. Interstitial ads
 * are mixed in: the fourth bottom hit or the sixth tap may show one, and the next page or the
 * slideshow then waits until the ad closes.
 */
package app.quotes.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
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

import app.quotes.util.DimensionUtils;
import app.quotes.util.SpacingItemDecoration;
import app.quotes.list.QuotesAdapter2;
import app.quotes.util.NetworkUtils;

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
import com.bralarex.motivationalquotesinenglish.model.Quotes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularImageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{

    /**
     * Log tag that QuotesResponseListener uses for the raw reply.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ArrayList<Quotes> quotesList;
    public QuotesAdapter2 adapter;
    /**
     * Counts bottom-of-list hits since the last page ad; once it reaches 3, the next hit tries to
     * show the ad.
     */
    public int adCounter = 0;
    /**
     * Counts image taps since the last tap ad; once it reaches 5, the next tap tries to show the
     * ad.
     */
    public int shareAdCounter = 0;
    public InterstitialAd interstitialAd, shareInterstitialAd;
    /**
     * Next page number to request; it starts at 1, only parseQuotes advances it, and onRefresh
     * resets it to 1.
     */
    public int page = 1;
    public LinearLayout noConnectionLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * One queue, created in onViewCreated, carries every page load.
     */
    public RequestQueue requestQueue;//for image
    public FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.popular_image_fragment, container,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        fab=(FloatingActionButton)view.findViewById(R.id.fabHome);

        // Both ads use the same unit and the same request. The page ad's listener is set once
        // here, while the tap ad's listener is set again on each tap.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);
        shareInterstitialAd = new InterstitialAd(getActivity());
        shareInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        shareInterstitialAd.loadAd(adRequest);
        // Closing the page ad starts the load that the bottom hit skipped when it showed the ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadNextPage();
            }
        });


        recyclerView = view.findViewById(R.id.recyclerView);
        // GridLayoutManager extends LinearLayoutManager, which the cast in the scroll listener
        // relies on.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, DimensionUtils.dpToPx(getActivity(), 4), true));
        recyclerView.setHasFixedSize(true);

        // The list is handed to the adapter here, and parseQuotes later clears and appends it in
        // place.
        quotesList = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(getActivity());
        adapter = new QuotesAdapter2(getActivity(), quotesList);

        recyclerView.setAdapter(adapter);
       fab.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick(View v)
           {
               recyclerView.smoothScrollToPosition(0);
           }
       });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Scrolling down (dy > 0) hides the button, scrolling up shows it, and dy of 0
                // leaves it as it is.
                if (dy > 0)
                {
                    if (fab.isShown())
                    {
                        fab.hide();
                    }
                }
                else if (dy < 0 && !fab.isShown())
                {
                        fab.show();
                }

                // whether the last item of the list is visible
                boolean lastItemDisplaying = false;
                // Example: with 10 items, a last fully visible position of 9 equals 10 - 1 and
                // counts as the end. NO_POSITION or an empty list never does.
                if (recyclerView.getAdapter().getItemCount() != 0)
                {
                    int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();
                    if (lastItemPosition != RecyclerView.NO_POSITION
                            && lastItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                        lastItemDisplaying = true;
                }

                // No page loads while one is on its way (the spinner shows one).
                if (lastItemDisplaying && !swipeRefresh.isRefreshing())
                {
                    // On the hit after three counted ones, a ready ad is shown instead of loading
                    // now.
                    if (adCounter == 3)
                    {

                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                adCounter = 0;
                                // Returning skips loadNextPage here; the listener set in
                                // onViewCreated loads the page when the ad closes.
                                return;
                            }
                            // The ad is not ready, so another is requested and the page loads now.
                            // adCounter stays at 3, so the next bottom hit tries the ad again.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);


                    } else
                        adCounter = adCounter + 1;

                    loadNextPage();

                }
            }

        });
        recyclerView.addOnItemTouchListener(new QuotesAdapter2.RecyclerTouchListener(getContext(), recyclerView, new QuotesAdapter2.ItemClickListener()
        {
            @Override
            public void onItemClick(View view, final int position)
            {
                // position indexes quotesList, the list behind the adapter, so it maps to the
                // tapped card.
                Quotes quote = quotesList.get(position);

                // POST request with the id of the clicked image
                ImageIdRequest request = new ImageIdRequest(PopularImageFragment.this, Request.Method.POST, "https://backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=quotesimageview", new ImageIgnoreListener(PopularImageFragment.this), new ImageErrorListener(PopularImageFragment.this), quote.id);
                // ImageIgnoreListener drops the reply and an error only shows a toast, so the tap
                // goes on whatever this request does.
                Volley.newRequestQueue(getActivity()).add(request);

                // The slideshow opens straight away except when a tap ad is actually shown; in
                // that case it opens from onAdClosed.
                if (shareAdCounter == 5) {
                    if (shareInterstitialAd.isLoaded()) {
                        shareInterstitialAd.show();
                        shareAdCounter = 0;
                    }
                    else {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        shareInterstitialAd.loadAd(adRequest);
                        // The ad is not ready, so the slideshow opens at once and shareAdCounter
                        // stays at 5, so the next tap tries the ad again.
                        openSlideshow(PopularImageFragment.this, position);
                    }
                }

                else {
                    shareAdCounter = shareAdCounter + 1;
                    openSlideshow(PopularImageFragment.this, position);
                }

                // This is set after the branch, but it still covers an ad shown just above, since
                // onAdClosed fires later; each tap replaces it with its own position.
                shareInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        openSlideshow(PopularImageFragment.this, position);
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        noConnectionLayout = view.findViewById(R.id.lyt_no_connection);
        // swipeRefresh is bound before any load runs. The first loadNextPage comes from the posted
        // Runnable below, and the scroll listener reads it only once scrolling starts.
        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        //to swipe refresh for initial loading
        swipeRefresh.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs from the view's message queue after onViewCreated returns. With no
                        // network it shows the no-connection layout, and nothing loads until a
                        // pull.
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            noConnectionLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            swipeRefresh.setRefreshing(false);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            noConnectionLayout.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(true);
                            // fetching data from server
                            loadNextPage();
                        }
                    }
                }
        );
    }

    /**
     * Turning the spinner on first makes the scroll guard block a second call until one of the
     * listeners turns it off.
     */
    public final void loadNextPage()
    {
        // page moves on when the reply arrives, so a failed page is asked for again.
        swipeRefresh.setRefreshing(true);
        String url = "https://backend.example/app/quotesinenglish/admin/fetch_popular_image.php?page=" + String.valueOf(page);
        //making fresh volley request and getting json
        JsonArrayRequest jsonReq = new JsonArrayRequest(url, new QuotesResponseListener(this), new NoMoreItemsListener2(this));

        // Adding request to volley request queue with a custom retry policy
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Timeout is 50000 ms, with Volley's default retry count and backoff multiplier.
        requestQueue.add(jsonReq);
    }

    /**
     * Appends one page of quotes; page 1 (the first load or a pull) replaces the list first, and
     * page moves on. A missing key throws JSONException part way through, and entries already
     * added from this page stay in the list.
     */
    public static void parseQuotes(PopularImageFragment fragment, JSONArray array) throws JSONException
    {
        // page is 1 on the first load and after onRefresh. Example: page 1 arrives, the list is
        // cleared, page becomes 2, and the next bottom hit asks for page=2.
        if (fragment.page == 1)
        {
            fragment.quotesList.clear();
            // Notifying right after the clear lets the view drop the old items even if parsing
            // then throws.
            fragment.adapter.notifyDataSetChanged();
        }
        // page is advanced before parsing, so an empty array, or one that fails part way, still
        // moves on to the next page.
        fragment.page++;
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            fragment.quotesList.add(new Quotes(jsonObject.getInt("id"), jsonObject.getString("name"), jsonObject.getString("text"),
                    jsonObject.getString("image"), jsonObject.getString("bgcolor"), jsonObject.getString("cname"),
                    jsonObject.getString("type"), jsonObject.getString("author")));
        }
        // notify the adapter that its data changed
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Opens ImageSliderFragment through the parent fragment manager under the tag "slideshow",
     * with the whole list as parcelables and the tapped position as arguments. It is static and
     * takes the fragment as an argument, so the tap handler and the ad listener can both call it.
     */
    public static void openSlideshow(PopularImageFragment fragment, int position)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", fragment.quotesList);
        bundle.putInt("position", position);

        FragmentManager manager = fragment.getParentFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ImageSliderFragment newFragment = new ImageSliderFragment();
        newFragment.setArguments(bundle);
        newFragment.show(fragmentTransaction, "slideshow");
    }

    /**
     * A refresh reloads page 1, which replaces quotesList when it arrives.
     */
    @Override
    public void onRefresh()
    {
        // With no network, the list is hidden, the spinner is stopped and page keeps its value.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(true);
            // Old items stay visible until the reply arrives; if it fails, page stays 1 and the
            // next load asks for page 1 again.
            page = 1;
            loadNextPage();
        }
    }

}
