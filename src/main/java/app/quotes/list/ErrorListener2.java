package app.quotes.list;

import android.widget.Toast;

/**
 * Shows the error message as a short toast in the adapter's context.
 */
public class ErrorListener2 implements e.a.b.q.a {
    public final QuoteAdapter adapter;

    @Override
    public void a(e.a.b.u error) {
        Toast.makeText(adapter.context, error.getMessage(), Toast.LENGTH_SHORT).show();

    }
    public ErrorListener2(QuoteAdapter quoteAdapter){

        adapter  = quoteAdapter;
    }
}
