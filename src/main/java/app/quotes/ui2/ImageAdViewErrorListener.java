/*
 * Shows any Volley error as a short toast with the error's text, in the fragment's activity.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageAdViewErrorListener implements Response.ErrorListener {

    public final ImageSliderFragment fragment;

    // pass ImageSliderFragment reference
    public ImageAdViewErrorListener(ImageSliderFragment imageSliderFragment) {fragment = imageSliderFragment;}


    // error callback
    @Override
    public void onErrorResponse(VolleyError error) {
        // The fragment's activity is looked up when the error arrives, not at construction.
        Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
