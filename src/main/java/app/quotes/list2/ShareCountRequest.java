package app.quotes.list2;

/**
 * Reports one share of a quote to the server (CountApi.php?apicall=share).
 */
public class ShareCountRequest extends CountRequest {
    public ShareCountRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
