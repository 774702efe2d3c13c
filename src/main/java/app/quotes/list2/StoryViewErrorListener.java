package app.quotes.list2;

import android.widget.Toast;

/**
 * Shows the error of StoryViewRequest as a short toast in the adapter's context.
 */
public class StoryViewErrorListener implements e.a.b.q.a {
    public final QuotesAdapter adapter;

    public StoryViewErrorListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(e.a.b.u error) {
        Toast.makeText(adapter.context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
