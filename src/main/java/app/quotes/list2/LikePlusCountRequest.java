package app.quotes.list2;

/**
 * Reports one like of a quote to the server (CountApi.php?apicall=likeplus).
 */
public class LikePlusCountRequest extends CountRequest {
    public LikePlusCountRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
