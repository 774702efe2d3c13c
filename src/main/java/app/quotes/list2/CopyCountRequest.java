package app.quotes.list2;

/**
 * Reports one copy of a text quote to the server (CountApi.php?apicall=copy).
 */
public class CopyCountRequest extends CountRequest {
    public CopyCountRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
