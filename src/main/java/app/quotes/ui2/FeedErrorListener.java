package app.quotes.ui2;

import android.widget.Toast;

import com.bralarex.motivationalquotesinenglish.R;

/**
 * Error callback for the popular quotes feed. It stops the refresh spinner and shows a generic
 * toast, then a second toast for the recognised error kinds.
 */
public class FeedErrorListener implements e.a.b.q.a {
    public final PopularQuotesFragment fragment;
    public FeedErrorListener(PopularQuotesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(e.a.b.u error) {
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(fragment.h(),"No More Items Available",Toast.LENGTH_SHORT).show();
        // Stays null only on the early-return path, so it is never passed to a toast.
        String message=null;
        if (error instanceof e.a.b.k_2) {
            message = fragment.E(R.string.strVolleyError1);
        } else if (error instanceof e.a.b.s) {
            message =  fragment.E(R.string.strVolleyError2);
        } else if (error instanceof e.a.b.a) {
            message =  fragment.E(R.string.strVolleyError3);
        } else if (error instanceof e.a.b.n) {
            message =  fragment.E(R.string.strVolleyError4);
        } else if (error instanceof e.a.b.m) {
            message = fragment.E(R.string.strVolleyError5);
        } else if (error instanceof e.a.b.t) {
            message =  fragment.E(R.string.strVolleyError6);
        } else {
            // Any other error kind gets only the generic toast above.
            return;
        }
        Toast.makeText(fragment.h(), message, Toast.LENGTH_SHORT).show();
    }
}
