package app.quotes.list2;

/**
 * Reports one download of a quote to the server (CountApi.php?apicall=download).
 */
public class DownloadCountRequest extends CountRequest {
    public DownloadCountRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
