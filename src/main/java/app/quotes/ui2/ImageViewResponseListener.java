/*
 * Acts as the success listener for the image-view POST that HomeFragment sends when a quote is
 * tapped.
 */
package app.quotes.ui2;

import com.android.volley.Response;

public class ImageViewResponseListener implements Response.Listener<String> {

    public ImageViewResponseListener(HomeFragment fragment) {
    }

    // response callback
    @Override
    public void onResponse(String response) {

    }
}
