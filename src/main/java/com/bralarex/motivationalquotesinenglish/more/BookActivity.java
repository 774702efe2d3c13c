/*
 * Book grid screen opened with a title extra: it shows Book cards in two columns and, at start and
 * on each pull-to-refresh, checks the network, then either shows a no-connection panel or POSTs to
 * the book endpoint and parses the JSON array returned. bookList lives for the whole activity;
 * loadBooks clears it, and the success callback refills it and installs a new BookAdapter over it.
 * Volley failures become toast messages from string resources, and the home button goes back to
 * the declared parent screen.
 */
package com.bralarex.motivationalquotesinenglish.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.list.BookAdapter;
import app.quotes.model.Book;
import app.quotes.util.NetworkUtils;
import app.quotes.util.DimensionUtils;
import app.quotes.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = BookActivity.class.getSimpleName();

    public Toolbar toolbar;
    public ActionBar actionBar;
    public AdView adView;
    /**
     * Toolbar title read from the launching intent's extras.
     */
    public String title;
    public LinearLayout noConnectionLayout;
    public AdRequest adRequest;
    public BookAdapter adapter;
    public List<Book> bookList;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launcher must supply
        // them; if only the titlename key is absent, title is null and the concatenation below
        // renders the word null.
        title = bundle.getString("titlename");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        // Html.fromHtml renders the extra in colour #FF5722 through the font tag.
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + title + "</font>"));

        DimensionUtils.setSystemBarColor(this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(this);

        // The banner ad loads once when the screen is created; pulling to refresh does not request
        // a new ad.
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // load the banner ad
        adView.loadAd(adRequest);

        recyclerView = findViewById(R.id.recyclerView);

        // Two columns; the spacing decoration is given the same span count of 2, so changing one
        // means changing the other.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, DimensionUtils.dpToPx(this, 8), true));
        recyclerView.setHasFixedSize(true);
        bookList = new ArrayList<>();

        noConnectionLayout = findViewById(R.id.lyt_no_connection);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Queued on the refresh layout so the first connectivity check and spinner happen after
        // the view is attached, not inside onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Online: show the grid and fetch. Offline: show the no-connection panel, hide the
                // grid with GONE and stop any spinner. onRefresh makes the same decision on each
                // pull.
                if (NetworkUtils.isNetworkAvailable(BookActivity.this)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    loadBooks();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(BookActivity.this)) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            loadBooks();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public final void loadBooks() {

        // Sets the spinner itself as well, so a direct call to loadBooks still shows progress.
        swipeRefreshLayout.setRefreshing(true);
        // Cleared first so repeated refreshes never append to earlier results; the grid is told at
        // once, so it binds no book that is gone.
        bookList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();

        // POST with no parameters, answered on the main thread by Volley. The policy below sets a
        // 10000 ms timeout per attempt with default retries and backoff, and a new request queue
        // is created for every load.
        Request stringRequest = new StringRequest(Request.Method.POST,
                "https://quotes-backend.example/app/quotesinenglish/admin/fetch_book.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                Log.i(TAG, res.toString());
                try {

                    // Expects a top-level JSON array; each object needs an integer id and strings
                    // hname, ename, amazon and image, or getInt and getString throw JSONException.
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Book book = new Book(
                                jsonObject.getInt("id"),
                                jsonObject.getString("hname"),
                                jsonObject.getString("ename"),
                                jsonObject.getString("amazon"),
                                jsonObject.getString("image")
                        );
                        // Appended item by item, so a malformed fourth object leaves the first
                        // three in bookList and the notify below lets an earlier adapter display
                        // them.
                        bookList.add(book);
                    }

                    // Each successful parse builds a new adapter over the same bookList and binds
                    // it, dropping the old one.
                    adapter = new BookAdapter(BookActivity.this, bookList);
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BookActivity.this, "Error" + e, Toast.LENGTH_SHORT).show();
                }
                // Runs after success and after a JSON failure alike, so the spinner stops once any
                // response has arrived.
                swipeRefreshLayout.setRefreshing(false);
                if (adapter != null) {
                    // tell the adapter that its data changed
                    adapter.notifyDataSetChanged();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                swipeRefreshLayout.setRefreshing(false);
                String message = null;
                // Message chosen by the first matching error class; an unmatched VolleyError
                // returns without a toast, with the spinner already stopped.
                if (error instanceof NetworkError) {
                    message = getString(R.string.strVolleyError1);
                } else if (error instanceof ServerError) {
                    message = getString(R.string.strVolleyError2);
                } else if (error instanceof AuthFailureError) {
                    message = getString(R.string.strVolleyError3);
                } else if (error instanceof ParseError) {
                    message = getString(R.string.strVolleyError4);
                } else if (error instanceof NoConnectionError) {
                    message = getString(R.string.strVolleyError5);
                } else if (error instanceof TimeoutError) {
                    message = getString(R.string.strVolleyError6);
                } else {
                    return;
                }

                Toast.makeText(BookActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // retry policy of the request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add the request to the request queue
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation: the parent comes from the activity's declared parent, and NavUtils
            // returns null when none is declared. The flags reuse a parent already in the task
            // instead of starting another, and finish closes this screen.
            case android.R.id.home:
                // intent for the parent activity
                Intent parentIntent = NavUtils.getParentActivityIntent(this);
                parentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(parentIntent);
                finish();
                return true;
            default:
                // Any other menu item gets the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

}
