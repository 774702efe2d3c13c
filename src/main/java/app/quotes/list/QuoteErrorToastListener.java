package app.quotes.list;

import android.widget.Toast;

import e.a.b.q;
import e.a.b.u;

/**
 * Network error handler that shows the error message as a short toast using the adapter's
 * context.
 */
public class QuoteErrorToastListener implements q.a
{
    public final QuotesAdapter host;

    public QuoteErrorToastListener(QuotesAdapter host)
    {
        this.host = host;
    }

    @Override
    public void a(u error)
    {
        Toast.makeText(host.context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
