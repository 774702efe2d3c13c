package app.quotes.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralarex.motivationalquotesinenglish.R;
import com.bralarex.motivationalquotesinenglish.favorites.FavoriteDatabase;

import app.quotes.list.QuoteAdapter2;
import app.quotes.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of quotes from fetch_popular_quotes.php. Paging, pull-to-refresh and the list
 * interstitial follow the same rules as PopularPostFragment. There is no empty view and no item
 * tap handling.
 */
public class PopularQuotesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public final static String className = PopularQuotesFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public List<app.quotes.model.Quote2> quotes;
    public QuoteAdapter2 adapter;
    public InterstitialAd interstitialAd;
    public int adCounter = 0, page = 1;
    public RequestQueue requestQueue;
    public FloatingActionButton fab;
    public LinearLayout noConnectionLayout;
    public SwipeRefreshLayout swipeRefresh;

    public PopularQuotesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return
                inflater.inflate(R.layout.popular_quotes_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AdRequest request = new AdRequest.Builder().build();
        fab = view.findViewById(R.id.fabHome);
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(request);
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


        RoomDatabase.Builder<FavoriteDatabase> builder = Room.databaseBuilder(getContext(), FavoriteDatabase.class, "myfavdb");
        builder.allowMainThreadQueries();
        FavoriteDatabase database = builder.build();

        noConnectionLayout = (LinearLayout) view.findViewById(R.id.lyt_no_connection);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Posted, so the first load runs after onViewCreated returns. The branches match onRefresh().
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(true);
                    fetchQuotes();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });


        // Positive dy calls fab.hide() only while the button is shown. Negative dy calls fab.show() only
        // while it is hidden, and 0 changes nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    if (fab.isShown()) {
                        fab.hide();
                    }
                } else if (dy < 0) {
                    if (!fab.isShown()) {
                        fab.show();
                    }
                }
                // This runs on scroll callbacks at the end while no page is on its way (the spinner
                // shows one). The first three such events fetch as adCounter goes 1, 2, 3. The
                // fourth shows a loaded ad, resets to 0 and fetches nothing. An unloaded ad is
                // requested again and a page is fetched, with adCounter left at 3.
                if (isLastItemDisplaying(recyclerView) && !swipeRefresh.isRefreshing()) {
                    if (adCounter == 3) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            adCounter = 0;
                        } else {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            fetchQuotes();
                        }
                    } else {
                        adCounter++;
                        fetchQuotes();
                    }
                }
            }
        });
    }

    /**
     * Returns false when getItemCount() is 0. Otherwise it is true only when the last completely
     * visible position equals getItemCount() - 1, so 9 with
     * 10 items.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            return lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
        }
        return false;
    }

    /**
     * A pull reloads page 1, which replaces quotes when it arrives.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(true);
            page = 1;
            fetchQuotes();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Requests this.page; the reply advances it, so a page whose request fails is asked for again.
     * Page 3 sends "?page=3".
     */
    public final void fetchQuotes() {
        swipeRefresh.setRefreshing(true);
        adapter.notifyDataSetChanged();
        String url = "https://backend.example/app/quotesinenglish/admin/fetch_popular_quotes.php?page=" + String.valueOf(page);
        Request jsonArrReq = new JsonArrayRequest(url, new QuotesListener(this), new FeedErrorListener(this));
        jsonArrReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrReq);
    }

    /**
     * Each element needs an int "id" and seven string keys. If one is missing, JSONException stops
     * the loop, keeps the quotes already added and skips the last line. Page 1 replaces the list
     * first; page moves on with every reply.
     */
    public static void addQuotes(PopularQuotesFragment fragment, JSONArray response) throws JSONException {
        if (fragment.page == 1) {
            fragment.quotes.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.page++;
        for (int i = 0; i < response.length(); i++) {
            JSONObject obj = response.getJSONObject(i);
            app.quotes.model.Quote2 quote2 = new app.quotes.model.Quote2(obj.getInt("id"), obj.getString("name"), obj.getString("text"), obj.getString("image"), obj.getString("bgcolor"), obj.getString("cname"), obj.getString("type"), obj.getString("author")
            );
            fragment.quotes.add(quote2);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
