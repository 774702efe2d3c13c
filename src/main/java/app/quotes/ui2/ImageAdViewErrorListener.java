package app.quotes.ui2;

import android.widget.Toast;

import e.a.b.q;
import e.a.b.u;

public class ImageAdViewErrorListener implements q.a {

    public final ImageSliderFragment fragment;

    // pass ImageSliderFragment reference
    public ImageAdViewErrorListener(ImageSliderFragment imageSliderFragment) {fragment = imageSliderFragment;}


    // error callback
    @Override
    public void a(u error) {
        // Shows the raw error text for any failed slideshow network request.
        Toast.makeText(fragment.h(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
