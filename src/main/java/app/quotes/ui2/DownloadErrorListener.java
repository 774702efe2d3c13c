/*
 * Keeps the slideshow fragment and looks up its activity only when an error arrives. The toast
 * therefore uses whatever activity the fragment is attached to at that moment.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Toasts error.toString() in host's context; nothing else happens on failure.
 */
public class DownloadErrorListener implements Response.ErrorListener {
    public final ImageSliderFragment host;
    public DownloadErrorListener(ImageSliderFragment host) {
        this.host = host;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(host.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
