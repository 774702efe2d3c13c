/*
 * Paged quote list for one category. onCreate wires the list, the pull-to-refresh view and a
 * Volley queue, then calls onRefresh for the first page. loadNextPage posts pageUrl() plus the
 * current page number along with the category id, and each response appends its items to the
 * shared quotes list, which page 1 clears first. The loading flag lets only one request run at a
 * time. Subclasses change the endpoint, title and adapter through pageUrl, title and
 * createAdapter.
 */
package com.bralarex.motivationalquotesinenglish.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.core.network.IdPostRequest;
import app.quotes.core.network.RefreshErrorListener;
import app.quotes.list.QuoteAdapter;
import app.quotes.model.Quote;
import app.quotes.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The quotes of one "more" category (extras "id", "titlename"), a page of 10 more each time the end
 * of the list is reached; a pull reloads the first page.
 */
public class QuoteMainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Base address that ends in "page="; the page number is appended, e.g. page 3 is this string
     * followed by "3".
     */
    public static final String URL = "https://quotes-backend.example/app/quotesinenglish/admin/fetch_more_quotes.php?page=";

    /**
     * Read from the "id" extra, 0 when absent; it is posted with every page request.
     */
    public int categoryId;
    /** The next page to request; advanced when a page arrives. */
    public int pageNumber = 1;
    /**
     * Set while a page request is in flight, so extra scroll events and pulls do not start a
     * second request.
     */
    public boolean loading = false;
    /**
     * The same list object is handed to the adapter, so changing it and notifying the adapter
     * updates the rows.
     */
    public List<Quote> quotes = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout noConnectionLayout;
    public RequestQueue requestQueue;

    /**
     * Overridden by QuoteAuthorActivity to point at the author endpoint.
     */
    public String pageUrl() {
        return URL;
    }

    public String title() {
        return getIntent().getStringExtra("titlename");
    }

    /**
     * Called from onCreate after the quotes field exists, so an overriding adapter gets the live
     * list.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        return new QuoteAdapter(this, quotes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_list);
        categoryId = getIntent().getIntExtra("id", 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + title() + "</font>"));

        noConnectionLayout = findViewById(R.id.lyt_no_connection);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created through the overridable hook, so the subclass's card layout is
        // used.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 means the user is scrolling down, and canScrollVertically(1) false means
                // the bottom has been reached, so only the end of the list triggers the next page.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        // The queue and refresh view must exist before onRefresh below, since loadNextPage uses
        // both.
        requestQueue = Volley.newRequestQueue(this);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    /**
     * Like the other lists, pulling reloads page 1, which replaces the list when it arrives;
     * offline it shows the offline layout.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);
            // The page is reset before loading, so the response is treated as page 1 and replaces
            // the list.
            pageNumber = 1;
            loadNextPage();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void loadNextPage() {
        // If a request is already in flight, the call does nothing.
        if (loading) {
            return;
        }
        loading = true;
        swipeRefreshLayout.setRefreshing(true);
        // The category id is passed as a string, e.g. 7 becomes "7".
        requestQueue.add(new IdPostRequest(Request.Method.POST, pageUrl() + pageNumber, response -> {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            try {
                JSONArray array = new JSONArray(response);
                // The list is cleared only when the page-1 response arrives, so old rows stay
                // visible until new data is ready.
                if (pageNumber == 1) {
                    quotes.clear();
                    adapter.notifyDataSetChanged();
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each JSON object becomes one Quote; a missing key throws JSONException, and
                    // the items added before it stay in the list.
                    quotes.add(new Quote(item.getInt("id"), item.getString("name"), item.getString("text"), item.getString("image"),
                            item.getString("bgcolor"), item.getString("cname"), item.getString("type"), item.getString("author")));
                }
                // The page advances only after a successful parse, e.g. after page 1 the next
                // scroll to the end asks for page 2. An empty page also advances it.
                pageNumber++;
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // On a parse failure the flag was already cleared above, so the same page can be
                // requested again.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // The flag is cleared before delegating, so a later scroll or pull can retry the page.
            loading = false;
            new RefreshErrorListener(this, swipeRefreshLayout).onErrorResponse(error);
        }, String.valueOf(categoryId)));
    }

    /** Up starts the parent screen and finishes this one, as the category screens do. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(upIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps pending responses from reaching this finished activity.
        requestQueue.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The adapter must implement OnRequestPermissionsResultCallback, because the result is
        // forwarded to it through a cast; an adapter that does not would throw ClassCastException
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((ActivityCompat.OnRequestPermissionsResultCallback) adapter).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
