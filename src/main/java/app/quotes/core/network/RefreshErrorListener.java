package app.quotes.core.network;

import android.content.Context;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed page request: every error kind stops the spinner and shows the same message.
 */
public class RefreshErrorListener implements Response.ErrorListener {

    public final Context context;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public RefreshErrorListener(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(context, "No More Items Available", Toast.LENGTH_SHORT).show();
    }
}
