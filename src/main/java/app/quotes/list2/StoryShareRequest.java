package app.quotes.list2;

/**
 * Reports one share of a story to the server (ViewApi.php?apicall=storyshare).
 */
public class StoryShareRequest extends CountRequest {
    public StoryShareRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
