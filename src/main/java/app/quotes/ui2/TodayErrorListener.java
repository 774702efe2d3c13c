package app.quotes.ui2;

import android.widget.Toast;

public class TodayErrorListener implements e.a.b.q.a {
    public final TodayQuotesFragment fragment;
    public TodayErrorListener(TodayQuotesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(e.a.b.u error) {
        // Every error, whatever its kind, shows the same message and stops the spinner.
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.fragment.h(),"No More Items Available",Toast.LENGTH_SHORT).show();
    }
}
