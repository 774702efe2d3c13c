package app.quotes.ui2;

import android.content.Context;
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

/**
 * Paged list of stories from fetch_popular_post.php. Each request asks for the current page, which
 * its reply advances. A reply for page 1 (the first load or a pull) replaces stories; later pages
 * are appended.
 */
public class PopularPostFragment extends Fragment implements StoryAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds StoryListFragment's simple name, not this class's. PostsListener logs each response
     * under it.
     */
    public static final String className = StoryListFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public List<Story> stories;
    public StoryAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public InterstitialAd interstitialAd, storyInterstitialAd;
    /**
     * adCounter counts end-of-list events toward interstitialAd. clickCount counts item taps
     * toward storyInterstitialAd.
     */
    public int adCounter = 0, clickCount = 0;
    public RequestQueue requestQueue;
    /**
     * The next page to request. It starts at 1, grows as pages arrive and goes back to 1 on a
     * pull.
     */
    public int page = 1;
    public TextView emptyView;
    public LinearLayout noConnectionLayout;
    public FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return
                inflater.inflate(R.layout.popular_post_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The same request object is passed to both interstitial instances.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);

        storyInterstitialAd = new InterstitialAd(getActivity());
        storyInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        storyInterstitialAd.loadAd(adRequest);

        noConnectionLayout = view.findViewById(R.id.lyt_no_connection);
        emptyView = view.findViewById(R.id.empty_view);
        fab = view.findViewById(R.id.fabHome);
        recyclerView = view.findViewById(R.id.rec_story);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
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
                // The sign of dy picks the call. Positive calls fab.hide() only while the button is
                // shown, negative calls fab.show() only while it is hidden, and 0 changes nothing.
                if (dy > 0) {
                    if (fab.isShown()) {
                        fab.hide();
                    }
                } else if (dy < 0) {
                    if (!fab.isShown()) {
                        fab.show();
                    }
                }
                // This runs on scroll callbacks that reach the end while no page is on its way (the
                // spinner shows one). The first three such events each fetch as adCounter goes 1,
                // 2, 3. The fourth shows a loaded ad, resets to 0 and fetches nothing. If no ad is
                // loaded, a new ad is requested and a page is fetched, with adCounter left at 3.
                if (isLastItemDisplaying(recyclerView) && !swipeRefresh.isRefreshing()) {
                    if (adCounter == 3) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            adCounter = 0;
                        } else {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                            fetchPosts();
                        }
                    } else {
                        adCounter++;
                        fetchPosts();
                    }
                }
            }
        });

        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Posted, so the first load runs from the view's queue after onViewCreated returns. The branches
        // match onRefresh().
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(true);
                    fetchPosts();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        // Storage permissions are requested only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // 112 must match the case handled in onRequestPermissionsResult.
                requestPermissions(PERMISSIONS, 112);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
    }


    /**
     * Returns true when every permission is granted. It also returns true below API 23, for a null
     * context, or for a null or empty array.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only 112 is handled; other codes are ignored.
        switch (requestCode) {
            case 112:
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE from the array
                // above. An empty result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                } else {
                    Log.d("TAG", "@@@ PERMISSIONS Denied");
                    Toast.makeText(getActivity(), "PERMISSIONS Denied", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns false while getItemCount() is 0. Otherwise it is true only when the last completely
     * visible position equals getItemCount() - 1 and is not NO_POSITION. With 20 items, only at 19.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            return lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1;
        }
        return false;
    }

    /**
     * A pull reloads page 1, which replaces stories when it arrives.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(true);
            page = 1;
            fetchPosts();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Queues one request for this.page; the reply advances page, so a page whose request fails is
     * asked for again. Page 1 sends "?page=1".
     */
    public final void fetchPosts() {
        swipeRefresh.setRefreshing(true);
        String url = "https://backend.example/app/quotesinenglish/admin/fetch_popular_post.php?page=" + String.valueOf(page);
        Request jsonArrReq = new JsonArrayRequest(url, new PostsListener(this), new PostVolleyErrorListener(this));
        jsonArrReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrReq);
    }


    @Override
    public void onItemClick(int position) {

        // Every tap sends a view request. StoryIgnoreListener drops its reply and
        // PostErrorListener toasts its errors. position must index stories.
        StoryViewRequest sReq = new StoryViewRequest(this, Request.Method.POST, "https://backend.example/app/quotesinenglish/admin/ViewApi.php?apicall=storyview", new StoryIgnoreListener(this), new PostErrorListener(this), stories.get(position).id);
        Volley.newRequestQueue(getActivity()).add(sReq);

        // Taps one and two open the story as clickCount becomes 1 and 2. On the next tap, a loaded
        // ad is shown and clickCount resets to 0, and the story is not opened. If no ad is loaded,
        // a new one is requested, the story opens and clickCount stays 2.
        if (clickCount == 2) {
            if (storyInterstitialAd.isLoaded()) {
                storyInterstitialAd.show();
                clickCount = 0;
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                storyInterstitialAd.loadAd(adRequest);

                Intent intent = new Intent(getActivity(), StoryViewActivity.class);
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
            clickCount++;
            Intent intent = new Intent(getActivity(), StoryViewActivity.class);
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
     * Each element needs an int "id" and string "catid", "catname", "title", "date", "image" and
     * "text". Otherwise JSONException stops the loop, keeps the elements already added and skips
     * the lines after it. Page 1 replaces the list first; page moves on with every reply.
     */
    public static void addStories(PopularPostFragment fragment, JSONArray response) throws JSONException {
        if (fragment.page == 1) {
            fragment.stories.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.page++;

        for (int i = 0; i < response.length(); i++) {

            JSONObject obj = response.getJSONObject(i);
            Story story = new Story(obj.getInt("id"),
                    obj.getString("catid"),
                    obj.getString("catname"),
                    obj.getString("title"),
                    obj.getString("date"),
                    obj.getString("image"),
                    obj.getString("text")
            );
            fragment.stories.add(story);
        }
        // Checks the whole list, so an empty later page keeps earlier stories visible. emptyView
        // shows only after an empty page 1.
        if (fragment.stories.isEmpty()) {

            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }

        fragment.adapter.notifyDataSetChanged();
        // Set again on every page, pointing taps at onItemClick.
        fragment.adapter.itemClickListener = fragment;
    }
}
