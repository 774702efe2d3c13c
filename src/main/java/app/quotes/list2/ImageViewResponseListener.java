package app.quotes.list2;

/**
 * Reply to ImageViewCountRequest; the count needs no answer, so it is dropped.
 */
public class ImageViewResponseListener implements e.a.b.q.b {
    public ImageViewResponseListener(QuotesAdapter adapter) {
    }

    @Override
    public void a(Object response) {
    }
}
