package app.quotes.ui2;

/**
 * Discards its argument and drops every response unread.
 */
public class QuoteIgnoreListener implements e.a.b.q.b {
    public QuoteIgnoreListener(ImageSliderFragment imageSliderFragment) {

    }

    @Override
    public void a(Object response) {

    }
}
