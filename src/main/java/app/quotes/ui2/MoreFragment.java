/*
 * Loads a list of categories with one POST and shows them in a vertical list with pull-to-refresh.
 * After the views are built, a posted network check either starts loadCategories or swaps the list
 * for the no-connection layout, and onRefresh repeats that check. loadCategories empties the
 * shared categories list and sends the request on a new queue. A reply is parsed into Category2
 * items, the list is swapped with the empty view as needed, and a fresh adapter is set. A failure
 * stops the spinner and maps known Volley error types to string resources shown as a toast.
 */
package app.quotes.ui2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.bralarex.motivationalquotesinenglish.R;

import app.quotes.list.MoreCategoryAdapter;
import app.quotes.model.Category2;
import app.quotes.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in onViewCreated as the refresh listener of its own SwipeRefreshLayout.
 */
public class MoreFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = MoreFragment.class.getSimpleName();
    public RecyclerView categoryRecycler;
    /**
     * Shared by the loader and the adapter: each adapter is built on this same list, so clearing
     * or filling it changes what is shown.
     */
    public List<Category2> categories;
    /**
     * Stays null until a reply first parses without error; each later successful reply replaces it
     * with a new adapter over the same list.
     */
    public MoreCategoryAdapter categoryAdapter;
    /**
     * Shown in place of the list when a reply parses to zero categories.
     */
    public TextView emptyView;
    public LinearLayout noConnectionLayout;
    public SwipeRefreshLayout swipeRefresh;

    public MoreFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        noConnectionLayout = (LinearLayout) view.findViewById(R.id.lyt_no_connection);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        categoryRecycler = (RecyclerView) view.findViewById(R.id.rec_cat);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        categoryRecycler.setLayoutManager(mLayoutManager);
        categoryRecycler.setHasFixedSize(true);
        // Created here, so loadCategories cannot run before onViewCreated, because its first step
        // clears this list.
        categories = new ArrayList<>();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Posted so the network check and first load run after onViewCreated has set up every view.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    categoryRecycler.setVisibility(View.VISIBLE);
                    noConnectionLayout.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(true);
                    loadCategories();
                } else {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    categoryRecycler.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Called from the posted first load and from onRefresh, each after a network check; it turns
     * the spinner on itself as well.
     */
    public final void loadCategories()
    {
        swipeRefresh.setRefreshing(true);
        // Cleared before the request, so the list stays empty while loading and after a failed
        // request; the list is told at once, so it binds no row that is gone.
        categories.clear();
        if (categoryAdapter != null) categoryAdapter.notifyDataSetChanged();

        String url = "https://quotes-api.example/app/quotesinenglish/admin/Api.php?apicall=morecategory";
        // Volley delivers both callbacks on the main thread, so they touch the views and the list
        // directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                try {
                    // The reply must be a bare JSON array; anything else throws here before any
                    // item is added.
                    JSONArray json=new JSONArray(response);

                    // Each object needs the keys id, name and type, with id numeric; a missing key
                    // throws partway, and the items added before it stay in the list.
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject data = json.getJSONObject(i);

                        Category2 category = new Category2(data.getInt("id"), data.getString("name"), data.getString("type"));
                        categories.add(category);
                    }

                    // For example, a reply of [] leaves the list empty, so the empty view is shown
                    // in place of the list.
                    if (categories.isEmpty()) {
                        categoryRecycler.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        categoryRecycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                    // A new adapter is built on every reply that parses fully, always over the
                    // same list.
                    categoryAdapter = new MoreCategoryAdapter(getActivity(), categories);
                    categoryRecycler.setAdapter(categoryAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast text is "Error" followed directly by the exception's text.
                    Toast.makeText(getActivity(), "Error"+e, Toast.LENGTH_SHORT).show();
                }

                // Runs after both a full parse and a parse failure, so the spinner stops once any
                // reply arrives.
                swipeRefresh.setRefreshing(false);

                // notify data changes to list adapter
                if (categoryAdapter != null) {
                    // After a parse error, an adapter left from an earlier reply is told here
                    // about the items added before the error.
                    categoryAdapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stopped first, so every failure ends the spinner, including the one that returns
                // below without a toast.
                swipeRefresh.setRefreshing(false);

                // Each known failure type picks its own string resource, and the first check that
                // matches wins.
                String err = "";
                if( error instanceof NetworkError) {
                    err = (getString(R.string.strVolleyError1));
                }
                else if(error instanceof ServerError)
                {
                    err = (getString(R.string.strVolleyError2));
                }
                else if(error instanceof AuthFailureError)
                {
                    err = (getString(R.string.strVolleyError3));
                }
                else if(error instanceof ParseError)
                {
                    err = (getString(R.string.strVolleyError4));
                }
                else if(error instanceof NoConnectionError)
                {
                    err = (getString(R.string.strVolleyError5));
                }
                else if(error instanceof TimeoutError)
                {
                    err = (getString(R.string.strVolleyError6));
                }
                else
                {
                    // Any other error type returns here with no toast, and the list stays empty
                    // because it was cleared before sending.
                    return;
                }

                Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
            }
        });

        // Setting timeout of the request to 10 seconds.
        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // 10000 ms is the first attempt's timeout; Volley's default retry count and backoff
        // multiplier apply on top of it.
        strReq.setRetryPolicy(mRetryPolicy);

        // Adding the request to request queue
        Volley.newRequestQueue(getActivity()).add(strReq);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * A pull always fetches the whole list again, because loadCategories clears it first.
     */
    @Override
    public void onRefresh() {
        // Same network check as the first load in onViewCreated.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            categoryRecycler.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.INVISIBLE);
            swipeRefresh.setRefreshing(true);
            loadCategories();
        } else {
            noConnectionLayout.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }

    }
}
