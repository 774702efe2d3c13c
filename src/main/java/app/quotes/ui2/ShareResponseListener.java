package app.quotes.ui2;

/**
 * Keeps no reference to its argument and drops every response.
 */
public class ShareResponseListener implements e.a.b.q.b {
    public ShareResponseListener(ImageSliderFragment imageSliderFragment) {

    }

    @Override
    public void a(Object response) {

    }
}
