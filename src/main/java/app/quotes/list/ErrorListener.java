package app.quotes.list;

public class ErrorListener implements e.a.b.q.a {

    public final QuotesAdapter adapter;

    public ErrorListener(QuotesAdapter adapter) {

        this.adapter=adapter;

    }

    @Override
    public void a(e.a.b.u error) {

        e.a.a.a.a.u(error,adapter.context,0);

    }
}
