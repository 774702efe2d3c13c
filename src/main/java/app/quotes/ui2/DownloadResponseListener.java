/*
 * Accepts a Volley string reply and ignores it; the fragment argument is unused.
 */
package app.quotes.ui2;

import com.android.volley.Response;

public class DownloadResponseListener implements Response.Listener<String> {
    public DownloadResponseListener(ImageSliderFragment imageSliderFragment) {

    }

    @Override
    public void onResponse(String response) {

    }
}
