/*
 * A response listener whose constructor drops the fragment and whose onResponse is empty, so every
 * reply is discarded unread.
 */
package app.quotes.ui2;

import com.android.volley.Response;

public class ImageAdViewResponseListener implements Response.Listener<String> {

    // pass ImageSliderFragment reference
    public ImageAdViewResponseListener(ImageSliderFragment imageSliderFragment) {
    }

    // response callback
    @Override
    public void onResponse(String response) {

    }
}
