package app.quotes.list2;

/**
 * Reports one removed save of a story to the server (ViewApi.php?apicall=storylikeminus).
 */
public class StoryLikeMinusRequest extends CountRequest {
    public StoryLikeMinusRequest(QuotesAdapter adapter, int method, String url, e.a.b.q.b listener, e.a.b.q.a errorListener, int id) {
        super(adapter, method, url, listener, errorListener, id);
    }
}
