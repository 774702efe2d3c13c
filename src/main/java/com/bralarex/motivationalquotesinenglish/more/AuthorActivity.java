/*
 * Author list screen: at start and on each swipe-to-refresh it checks connectivity, then either
 * shows a no-connection panel or POSTs to the author endpoint and turns the returned JSON array
 * into AuthorItem rows in a vertical list. authorList is one list kept for the activity's life;
 * loadAuthors empties it, and the response callback refills it and wraps it in a fresh
 * AuthorListAdapter whose selection listener is this activity. Volley errors become toasts from
 * string resources, and the home button returns to the declared parent activity.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

import app.quotes.list.AuthorListAdapter;
import app.quotes.model.AuthorItem;
import app.quotes.util.NetworkUtils;
import app.quotes.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorActivity extends AppCompatActivity implements AuthorListAdapter.AuthorSelectionListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag; each raw response body is logged under it.
     */
    public static final String TAG = AuthorActivity.class.getSimpleName();

    public Toolbar toolbar;
    public ActionBar actionBar;
    public AdView adView;
    public LinearLayout noConnectionLayout;
    public AdRequest adRequest;
    public AuthorListAdapter adapter;
    /**
     * The one list instance shared by every adapter this screen creates, so clearing it also
     * empties whichever adapter is current.
     */
    public List<AuthorItem> authorList;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        // The title is wrapped in a font tag so Html.fromHtml renders it in colour #FF5722.
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + getString(R.string.more3) + "</font>"));

        DimensionUtils.setSystemBarColor(this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(this);

        noConnectionLayout = findViewById(R.id.lyt_no_connection);

        // The banner loads once in onCreate with a default request; refreshes do not reload it.
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // load the banner ad
        adView.loadAd(adRequest);

        recyclerView = findViewById(R.id.rec_author);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        authorList = new ArrayList<>();

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Posted to the refresh layout's message queue so the first check and the spinner run
        // after the view is attached rather than during onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Connected: show the list and start loading. Offline: show the no-connection
                // panel, take the list out of layout with GONE and leave no spinner running.
                // onRefresh repeats this same choice.
                if (NetworkUtils.isNetworkAvailable(AuthorActivity.this)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    loadAuthors();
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
        if (NetworkUtils.isNetworkAvailable(AuthorActivity.this)) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            loadAuthors();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public final void loadAuthors() {

        swipeRefreshLayout.setRefreshing(true);
        // Cleared first so each load starts empty and rows are not doubled across refreshes; the
        // list is told at once, so it binds no row that is gone.
        authorList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();

        // POST with no body; Volley delivers both callbacks on the main thread. The retry policy
        // below gives each attempt a 10000 ms timeout with Volley's default retry count and
        // backoff, and each call builds a new request queue.
        Request stringRequest = new StringRequest(Request.Method.POST,
                "https://quotes-backend.example/app/quotesinenglish/admin/fetch_author.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                Log.i(TAG, res.toString());
                try {

                    // The body must be a top-level JSON array whose objects each carry an integer
                    // id and string name and image; getInt and getString throw JSONException when
                    // a key is missing or cannot be converted.
                    JSONArray jsonArray = new JSONArray(res);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AuthorItem authorItem = new AuthorItem(
                                jsonObject.getInt("id"),
                                jsonObject.getString("name"),
                                jsonObject.getString("image")
                        );
                        // Items are appended one at a time, so if the third object is malformed
                        // the first two stay in authorList, and the notify below makes any earlier
                        // adapter show them.
                        authorList.add(authorItem);
                    }

                    // A new adapter is built on every successful parse and replaces the previous
                    // one; its listener is set right after binding, before any row can be tapped.
                    adapter = new AuthorListAdapter(AuthorActivity.this, authorList);
                    recyclerView.setAdapter(adapter);
                    adapter.listener = AuthorActivity.this;

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AuthorActivity.this, "Error" + e, Toast.LENGTH_SHORT).show();
                }
                // Reached after both the success and the JSON failure path, so the spinner stops
                // whether or not parsing worked.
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
                // The first matching error type picks the message; any other VolleyError returns
                // early with no toast, the spinner having already been stopped.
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

                Toast.makeText(AuthorActivity.this, message, Toast.LENGTH_SHORT).show();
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
            // Up navigation: NavUtils builds the intent from the parent declared for this activity
            // and returns null when none is declared. The flags bring an existing parent to the
            // front instead of stacking a new copy, and finish removes this screen.
            case android.R.id.home:
                // intent for the parent activity
                Intent parentIntent = NavUtils.getParentActivityIntent(this);
                parentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(parentIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
