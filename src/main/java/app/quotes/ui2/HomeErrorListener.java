package app.quotes.ui2;

import android.widget.Toast;

import e.a.b.q;
import e.a.b.u;

public class HomeErrorListener implements q.a {

    public final HomeFragment fragment;

    public HomeErrorListener(HomeFragment homeFragment) {fragment = homeFragment;}


    // error callback
    @Override
    public void a(u error) {
        // Shows the raw error text; the home spinner keeps its state.
        Toast.makeText(fragment.h(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
