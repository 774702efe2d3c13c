package app.quotes.ui2;

import e.a.b.q;

public class ImageAdViewResponseListener implements q.b {

    // pass ImageSliderFragment reference
    public ImageAdViewResponseListener(ImageSliderFragment imageSliderFragment) {
    }

    // response callback
    @Override
    public void a(Object response) {
        // A response that is not a String makes this cast throw ClassCastException.
        String resp = (String) response;

    }
}
