package app.quotes.ui2;

/**
 * Keeps no reference to its argument and drops every response.
 */
public class PostIgnoreListener implements e.a.b.q.b {
    public PostIgnoreListener(ImageSliderFragment imageSliderFragment) {

    }

    @Override
    public void a(Object response) {

    }
}
