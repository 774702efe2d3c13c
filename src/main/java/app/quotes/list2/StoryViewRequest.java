package app.quotes.list2;

/**
 * Reports one view of a story to the server (ViewApi.php?apicall=storyview).
 */
public class StoryViewRequest extends CountRequest {
    public StoryViewRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
