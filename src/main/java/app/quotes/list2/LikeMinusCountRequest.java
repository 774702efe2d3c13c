package app.quotes.list2;

/**
 * Reports one removed like of a quote to the server (CountApi.php?apicall=likeminus).
 */
public class LikeMinusCountRequest extends CountRequest {
    public LikeMinusCountRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
