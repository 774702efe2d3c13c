package app.quotes.ui2;

import android.widget.Toast;

public class StoryErrorListener implements e.a.b.q.a {
    public final StoryListFragment fragment;
    public StoryErrorListener(StoryListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(e.a.b.u error) {
        // Every error kind shows the same message and stops the spinner.
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.fragment.h(),"No More Items Available",Toast.LENGTH_SHORT).show();
    }
}
