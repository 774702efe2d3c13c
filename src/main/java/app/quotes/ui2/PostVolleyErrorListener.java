package app.quotes.ui2;

import android.widget.Toast;

import com.bralarex.motivationalquotesinenglish.R;

/**
 * Handles failures of the page request for PopularPostFragment.
 */
public class PostVolleyErrorListener implements e.a.b.q.a {
    public final PopularPostFragment fragment;
    public PostVolleyErrorListener(PopularPostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(e.a.b.u volleyError) {
        // Clears the indicator and shows "No More Items Available" for every error, before any
        // typed message.
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(fragment.h(), "No More Items Available", Toast.LENGTH_SHORT).show();
        String message = null;
        // Six error classes each map to their own string and get a second toast. Any other type
        // returns after the first toast only.
        if (volleyError instanceof e.a.b.k_2) {
            message = fragment.E(R.string.strVolleyError1);
        } else if (volleyError instanceof e.a.b.s) {
            message = fragment.E(R.string.strVolleyError2);
        } else if (volleyError instanceof e.a.b.a) {
            message = fragment.E(R.string.strVolleyError3);
        } else if (volleyError instanceof e.a.b.n) {
            message = fragment.E(R.string.strVolleyError4);
        } else if (volleyError instanceof e.a.b.m) {
            message = fragment.E(R.string.strVolleyError5);
        } else if (volleyError instanceof e.a.b.t) {
            message = fragment.E(R.string.strVolleyError6);
        } else {
            return;
        }
        Toast.makeText(fragment.h(), message, Toast.LENGTH_SHORT).show();
    }
}
