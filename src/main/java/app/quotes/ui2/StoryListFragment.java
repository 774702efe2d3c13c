/*
 * Shows a paged list of stories fetched as JSON arrays through Volley, with pull-to-refresh, a
 * scroll-to-top button, interstitial ads and a storage permission request. fetchStories asks for
 * the current page. StoryResponseListener passes the reply to addStories, which fills the shared
 * list, advances page and notifies the adapter, while StoryErrorListener only stops the spinner.
 * The spinner's refreshing state doubles as the in-flight flag that end-of-list scrolling checks.
 * onViewCreated builds the views, list, adapter and queue that the other methods use, so it has to
 * run first.
 */
package app.quotes.ui2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.bralarex.motivationalquotesinenglish.more.StoryViewActivity;

import app.quotes.list.StoryAdapter;
import app.quotes.model.Story;
import app.quotes.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryListFragment extends Fragment implements StoryAdapter.ItemClickListener,SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = StoryListFragment.class.getSimpleName();
    /**
     * Counts story clicks since the last story ad; onItemClick tries the ad when it reaches 2, so
     * the third click is the ad's turn.
     */
    public int clickCounter=0;
    public RecyclerView recyclerView;
    /**
     * The list handed to the adapter in onViewCreated; addStories is the one place that clears or
     * adds to it, each time followed by notifyDataSetChanged.
     */
    public List<Story> stories;
    public StoryAdapter adapter;
    public TextView emptyView;
    public LinearLayout noConnectionLayout;
    public FloatingActionButton fab;
    /**
     * Its refreshing state marks a page request in flight: fetchStories turns it on and both reply
     * listeners turn it off.
     */
    public SwipeRefreshLayout swipeRefresh;
    public InterstitialAd interstitialAd,storyInterstitialAd;
    /**
     * One queue, built in onViewCreated, carries every page request; onItemClick builds its own.
     */
    public RequestQueue requestQueue;



    /**
     * Page 1 (the first load or a pull) replaces the list, later pages are appended, and page
     * moves on. A JSONException on a field leaves earlier entries of that page added and skips
     * the visibility and listener updates.
     */
    public static void addStories(StoryListFragment fragment, JSONArray response) throws JSONException {
        // The test reads page before the increment below, so only the reply to a page-1 request
        // clears; with page at 3 the reply is appended and page becomes 4.
        if (fragment.page == 1) {
            fragment.stories.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.page++;
        for (int i = 0; i < response.length(); i++) {
            JSONObject jsonObject = response.getJSONObject(i);

            Story story = new Story(
                    jsonObject.getInt("id"),
                    jsonObject.getString("catid"),
                    jsonObject.getString("catname"),
                    jsonObject.getString("title"),
                    jsonObject.getString("date"),
                    jsonObject.getString("image"),
                    jsonObject.getString("text")
            );

            fragment.stories.add(story);
        }

        // Tests the whole accumulated list, so an empty later page keeps the list visible; the
        // empty view shows only after an empty page 1.
        if (fragment.stories.isEmpty()) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }

        fragment.adapter.notifyDataSetChanged();
        // Clicks on rows reach onItemClick through this assignment, made after every successful
        // page.
        fragment.adapter.itemClickListener = fragment;

    }

     public final void fetchStories() {
        String url = "https://api.example/app/quotesinenglish/admin/fetch_story.php?page=" + String.valueOf(page);

        // Turning the spinner on here is what stops the scroll listener from firing a second fetch
        // for the same page before this one answers.
        swipeRefresh.setRefreshing(true);
        Request request = new JsonArrayRequest(url, new StoryResponseListener(this), new StoryErrorListener(this));

        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        // page moves on when the reply arrives, so a failed page is asked for again.
    }

    /**
     * Counts end-of-list fetches since the last feed ad; the scroll listener cycles it.
     */
    public int scrollAdCounter=0;
    /**
     * Next page to request, starting at 1; advanced only by addStories and reset to 1 by
     * onRefresh.
     */
    public int page = 1;


    public StoryListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_post, null);
    }

    /**
     * swipeRefresh is assigned after the scroll listener is added, which works because the
     * listener reads it only when a scroll happens.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        //Requesting ADS

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(getActivity());
        //Set the ad unit ID for the InterstitialAd
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        //Load Interstitial ad
        interstitialAd.loadAd(adRequest);


        storyInterstitialAd = new InterstitialAd(getActivity());
        //Set the ad unit ID for the InterstitialAd
        storyInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        //Load Interstitial ad
        storyInterstitialAd.loadAd(adRequest);


        noConnectionLayout = (LinearLayout) view.findViewById(R.id.lyt_no_connection);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        fab = (FloatingActionButton) view.findViewById(R.id.fabHome);


        recyclerView = (RecyclerView) view.findViewById(R.id.rec_story);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Created before the adapter, which is given this list.
        stories = new ArrayList<>();

        requestQueue = Volley.newRequestQueue(getActivity());

        adapter = new StoryAdapter(getActivity(), stories);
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

                // Scrolling down (positive dy) hides the button and scrolling up shows it; a zero
                // dy leaves it as it is.
                if (dy > 0) {
                    if (fab.isShown())
                        fab.hide();
                } else if (dy < 0) {
                    if (!fab.isShown())
                        fab.show();
                }
                // Only a hit with no page on its way (the spinner shows one) counts. With the
                // counter at 0, 1 and 2, a hit fetches and raises it to 3. At 3 the ad is shown if
                // ready and the counter resets. If the ad is not ready, it reloads and the fetch
                // happens without a reset.
                if (isLastItemDisplaying(recyclerView) && !swipeRefresh.isRefreshing()) {
                    if (scrollAdCounter == 3) {
                        if (interstitialAd.isLoaded()) {
                            // Showing the ad does not fetch; the next end-of-list hit finds the
                            // counter at 0 and fetches.
                            interstitialAd.show();
                            scrollAdCounter = 0;
                        } else {
                            // The counter stays at 3 here, so each later hit tries the ad again
                            // until it has loaded.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            fetchStories();
                        }
                    } else {
                        scrollAdCounter++;
                        fetchStories();
                    }

                }

            }

            // True only when the list is not empty and its last item is fully on screen: with 10
            // rows, the last completely visible position must be 9, and a partly visible last row
            // does not count. The cast holds because onViewCreated sets a LinearLayoutManager.
            private boolean isLastItemDisplaying(RecyclerView recyclerView) {
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                        return true;
                }
                return false;
            }
        });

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
                                  // and nothing is fetched; a later pull checks again.
                                  if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                      noConnectionLayout.setVisibility(View.VISIBLE);
                                      recyclerView.setVisibility(View.GONE);
                                      swipeRefresh.setRefreshing(false);
                                  } else {
                                      recyclerView.setVisibility(View.VISIBLE);
                                      noConnectionLayout.setVisibility(View.INVISIBLE);
                                      swipeRefresh.setRefreshing(true);
                                      fetchStories();
                                  }
                              }
                          }
        );
        //runtime permision
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            // Storage read and write permissions are asked for together under request code 112,
            // which onRequestPermissionsResult matches.
            String[] PERMISSIONS = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, 112);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

    }

    /**
     * Returns true when the activity is null or the platform is below M; otherwise it returns
     * false at the first permission not granted. An empty array gives true.
     */
    private static boolean hasPermissions(androidx.fragment.app.FragmentActivity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 112: {


                // The outcome is judged from grantResults[0], which answers the first requested
                // permission, read storage; an empty array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Toast.makeText(getActivity(), "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Every click first sends a view report with the story's id on a new request queue, then
     * either opens StoryViewActivity or shows the story ad. With clickCounter at 0 or 1 the story
     * opens and the counter rises. At 2, a loaded ad is shown instead of the story and the counter
     * resets, while an unloaded ad is reloaded and the story opens with the counter left at 2.
     */
    @Override
    public void onItemClick(int position) {
        // position indexes stories directly, so it must come from the adapter that shows this
        // list.
        int storyId = stories.get(position).id;

        // Reports the opened story to the server
        Request request = new ViewIdRequest(this, Request.Method.POST,
                "https://api.example/app/quotesinenglish/admin/ViewApi.php?apicall=storyview",
                new StringResponseListener(this),
                new FragmentErrorListener(this), storyId);

        Volley.newRequestQueue(getActivity()).add(request);
        Intent intent;
        if (clickCounter == 2) {
            if (storyInterstitialAd.isLoaded()) {
                storyInterstitialAd.show();
                clickCounter = 0;
                // Returning skips the intent, so this click opens no story; the next click does.
                return;
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                storyInterstitialAd.loadAd(adRequest);
                intent = new Intent(getActivity(), StoryViewActivity.class);
                intent.putExtra("id", stories.get(position).id);
                intent.putExtra("catid", stories.get(position).catid);
                intent.putExtra("catname", stories.get(position).catname);
                intent.putExtra("title", stories.get(position).title);
                intent.putExtra("date", stories.get(position).date);
                intent.putExtra("image", stories.get(position).image);
            }
        } else {
            intent = new Intent(getActivity(), StoryViewActivity.class);
            intent.putExtra("id", stories.get(position).id);
            intent.putExtra("catid", stories.get(position).catid);
            intent.putExtra("catname", stories.get(position).catname);
            intent.putExtra("title", stories.get(position).title);
            intent.putExtra("date", stories.get(position).date);
            intent.putExtra("image", stories.get(position).image);
            clickCounter++;
        }
        // Both paths that open the story add the text extra here, after the branch.
        intent.putExtra("text", stories.get(position).text);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Checks the network again on each pull; without one the list is hidden and the spinner is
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
            fetchStories();
        }
    }
}
