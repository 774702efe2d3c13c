/*
 * Lists other apps fetched from a server in a swipe-to-refresh list. onCreate sets up the toolbar,
 * list and spinner colours, then posts a first load. Like every swipe handled by onRefresh, that
 * load checks connectivity and either shows the no-connection layout or calls loadMoreApps.
 * loadMoreApps empties the shared items list, POSTs for a JSON array, turns each object into a
 * MoreApp and installs a new adapter over that list. Failed requests show a toast chosen by the
 * Volley error class. onResume re-applies the action bar, so its title is the one that stays
 * visible.
 */
package com.bralarex.motivationalquotesinenglish.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.ui.adapter.MoreAppsAdapter;
import app.quotes.ui.model.MoreApp;
import app.quotes.util.NetworkUtils;
import app.quotes.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets the swipe gesture call onRefresh, registered in onCreate.
 */
public class MoreAppsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public Toolbar toolbar;
    public ActionBar actionBar;
    public RecyclerView recyclerView;
    public LinearLayout noConnectionLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The same list object is handed to every adapter created in loadMoreApps, so clearing or
     * filling it changes what the attached adapter shows.
     */
    public List<MoreApp> items;
    public MoreAppsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_apps);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        // Html.fromHtml colours the title, but onResume runs right after onCreate and replaces it
        // with a different string.
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + getString(R.string.strContactUs) + "</font>"));

        DimensionUtils.setSystemBarColor(MoreAppsActivity.this, R.color.grey_5);
        DimensionUtils.setSystemBarLight(MoreAppsActivity.this);

        recyclerView = findViewById(R.id.rec1);
        // Tells the RecyclerView that item changes never change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        noConnectionLayout = findViewById(R.id.lyt_no_connection);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // post runs the first load from the view's message queue after setup, so the refresh
        // spinner can appear; the connectivity check picks between the list and the no-connection
        // layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(MoreAppsActivity.this)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the no-connection layout's space, while GONE for the list in
                    // the other branch removes it from layout.
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    loadMoreApps();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public final void loadMoreApps() {
        swipeRefreshLayout.setRefreshing(true);
        // Clearing at request time makes each refresh replace the list instead of appending to it;
        // the list is told at once, so it binds no row that is gone.
        items.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        // The POST sends no parameters and expects a JSON array of objects with id, name,
        // description, app_url and icon_url. A missing key throws JSONException and ends the loop:
        // with three objects where the second lacks icon_url, only the first is added and no new
        // adapter is set, but an older adapter sharing the list still shows that one row.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://quotes-api.example/app/abdulkalam/admin/more_apps.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                MoreApp item = new MoreApp(object.getInt("id"),
                                        object.getString("name"),
                                        object.getString("description"),
                                        object.getString("app_url"),
                                        object.getString("icon_url"));
                                items.add(item);
                            }
                            // A new adapter is created on each successful parse instead of reusing
                            // the old one.
                            adapter = new MoreAppsAdapter(MoreAppsActivity.this, items);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MoreAppsActivity.this, "Error" + e, Toast.LENGTH_SHORT).show();
                        }
                        // The spinner stops whether parsing succeeded or not.
                        swipeRefreshLayout.setRefreshing(false);
                        // No adapter exists yet when the first response could not be parsed
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        String message = null;
                        // Classes are tested in this order and the first match picks the message;
                        // any other error type returns below without a toast.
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
                            // The spinner was already stopped above, so an unmatched error ends
                            // silently.
                            return;
                        }
                        Toast.makeText(MoreAppsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

        // Each load creates a new request queue; the request runs asynchronously and the callbacks
        // above run on the main thread.
        Volley.newRequestQueue(this).add(stringRequest);

    }


    @Override
    public void onRefresh() {
        // The same connectivity check as the first load; the swipe gesture has already shown the
        // spinner before this runs.
        if (NetworkUtils.isNetworkAvailable(MoreAppsActivity.this)) {
            recyclerView.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            loadMoreApps();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The parent comes from the activity's declared parent. SINGLE_TOP and
                // REORDER_TO_FRONT bring an existing instance forward instead of stacking a new
                // one, and finish removes this screen. Returning true consumes the event, so super
                // is not called.
                Intent mainIntent = NavUtils.getParentActivityIntent(MoreAppsActivity.this);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(mainIntent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the title and white background set here
        // override those set in onCreate.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_orange);
        actionBar.setTitle(Html.fromHtml("<font color='#FF5722'>" + getString(R.string.strOtherApps) + "</font>"));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
    }

}
