package app.quotes.ui2;

import android.widget.Toast;

/**
 * Toasts error.toString() in fragment's context for the view request sent on each tap.
 */
public class PostErrorListener implements e.a.b.q.a {
    public final PopularPostFragment fragment;
    public PostErrorListener(PopularPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(e.a.b.u error) {
        Toast.makeText(fragment.h(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
