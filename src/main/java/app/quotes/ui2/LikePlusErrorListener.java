/*
 * Volley error listener that reports a failed request in a short toast on the fragment's activity.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LikePlusErrorListener implements Response.ErrorListener {

    public final ImageSliderFragment fragment;

    // pass ImageSliderFragment reference
    public LikePlusErrorListener(ImageSliderFragment imageSliderFragment) {fragment = imageSliderFragment;}


    // error callback
    @Override
    public void onErrorResponse(VolleyError error) {
        // VolleyError.toString() gives the exception class name, followed by any detail message.
        Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
