/*
 * Reacts to a failed Volley request for the fragment it holds: the refresh spinner stops and a
 * fixed toast shows. For a listed error class, a second toast then shows a string resource picked
 * by that class.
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

public class FeedErrorListener implements Response.ErrorListener {
    public final PopularQuotesFragment fragment;
    public FeedErrorListener(PopularQuotesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner stops on every path, including the early return for an unlisted error class.
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(fragment.getActivity(),"No More Items Available",Toast.LENGTH_SHORT).show();
        String message=null;
        // The checks run in order and the first matching class wins, so an error that is an
        // instance of more than one listed class gets the earlier message.
        if (error instanceof NetworkError) {
            message = fragment.getString(R.string.strVolleyError1);
        } else if (error instanceof ServerError) {
            message =  fragment.getString(R.string.strVolleyError2);
        } else if (error instanceof AuthFailureError) {
            message =  fragment.getString(R.string.strVolleyError3);
        } else if (error instanceof ParseError) {
            message =  fragment.getString(R.string.strVolleyError4);
        } else if (error instanceof NoConnectionError) {
            message = fragment.getString(R.string.strVolleyError5);
        } else if (error instanceof TimeoutError) {
            message =  fragment.getString(R.string.strVolleyError6);
        } else {
            return;
        }
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
