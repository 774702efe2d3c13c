/*
 * Volley success listener that ignores the response body and keeps nothing from the fragment.
 */
package app.quotes.ui2;

import com.android.volley.Response;

public class ShareResponseListener implements Response.Listener<String> {
    public ShareResponseListener(ImageSliderFragment imageSliderFragment) {

    }

    @Override
    public void onResponse(String response) {

    }
}
