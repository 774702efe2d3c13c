package app.quotes.ui2;

import android.widget.Toast;

import e.a.b.q;
import e.a.b.u;

public class NoMoreItemsListener implements q.a {

    public final HomeFragment fragment;

    /**
     * Holds the fragment so the error callback can reach its spinner and context.
     */
    public NoMoreItemsListener(HomeFragment homeFragment) {fragment = homeFragment;}


    // error callback
    @Override
    public void a(u error) {
            // Any request error is read as the end of the list: the spinner stops and this message
            // shows.
            fragment.swipeRefresh.setRefreshing(false);
            Toast.makeText(fragment.h(), "No More Items Available", Toast.LENGTH_SHORT).show();
    }
}
