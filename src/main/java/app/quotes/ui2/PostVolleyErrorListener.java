/*
 * Handles a failed page request from PopularPostFragment.fetchPosts. It stops the refresh spinner,
 * shows a "No More Items Available" toast, and then may show a second toast whose string resource
 * is chosen by the error's class.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bralarex.motivationalquotesinenglish.R;

public class PostVolleyErrorListener implements Response.ErrorListener {
    public final PopularPostFragment fragment;
    public PostVolleyErrorListener(PopularPostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Clearing the spinner lets the scroll listener's end-of-list check fetch again; page is
        // left unchanged, so the same page is requested next time.
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(fragment.getActivity(), "No More Items Available", Toast.LENGTH_SHORT).show();
        String message = null;
        // The instanceof checks run in this order and the first match picks the message; a
        // TimeoutError, for example, gets strVolleyError6.
        if (volleyError instanceof NetworkError) {
            message = fragment.getString(R.string.strVolleyError1);
        } else if (volleyError instanceof ServerError) {
            message = fragment.getString(R.string.strVolleyError2);
        } else if (volleyError instanceof AuthFailureError) {
            message = fragment.getString(R.string.strVolleyError3);
        } else if (volleyError instanceof ParseError) {
            message = fragment.getString(R.string.strVolleyError4);
        } else if (volleyError instanceof NoConnectionError) {
            message = fragment.getString(R.string.strVolleyError5);
        } else if (volleyError instanceof TimeoutError) {
            message = fragment.getString(R.string.strVolleyError6);
        } else {
            // A VolleyError of any other type stops here, after the first toast only.
            return;
        }
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
