package app.quotes.list2;

/**
 * Reports one view of an image quote to the server (ViewApi.php?apicall=quotesimageview).
 */
public class ImageViewCountRequest extends CountRequest {
    public ImageViewCountRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
