package app.quotes.list2;

/**
 * Reply to DownloadCountRequest; the count needs no answer, so it is dropped.
 */
public class DownloadResponseListener implements e.a.b.q.b {
    public DownloadResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
