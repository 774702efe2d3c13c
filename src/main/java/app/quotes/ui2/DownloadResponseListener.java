package app.quotes.ui2;

/**
 * Discards its argument and drops every response unread.
 */
public class DownloadResponseListener implements e.a.b.q.b {
    public DownloadResponseListener(ImageSliderFragment imageSliderFragment) {

    }

    @Override
    public void a(Object response) {

    }
}
