package app.quotes.list2;

/**
 * Reports one save of a story to the server (ViewApi.php?apicall=storylikeplus).
 */
public class StoryLikePlusRequest extends CountRequest {
    public StoryLikePlusRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
