package app.quotes.list2;

import android.widget.Toast;

/**
 * Shows the error of ShareCountRequest as a short toast in the adapter's context.
 */
public class ShareErrorListener implements e.a.b.q.a {
    public final QuotesAdapter adapter;

    public ShareErrorListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(e.a.b.u error) {
        Toast.makeText(adapter.context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
