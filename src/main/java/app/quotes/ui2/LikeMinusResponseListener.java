/*
 * The fragment argument is not kept and onResponse is empty, so every reply is dropped unread.
 */
package app.quotes.ui2;

import com.android.volley.Response;

public class LikeMinusResponseListener implements Response.Listener<String> {

    // pass ImageSliderFragment reference
    public LikeMinusResponseListener(ImageSliderFragment imageSliderFragment) {
    }

    // response callback
    @Override
    public void onResponse(String response) {

    }
}
