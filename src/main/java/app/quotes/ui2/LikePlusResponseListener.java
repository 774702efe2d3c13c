/*
 * Volley success callback that ignores the server's reply, so a completed request leaves the
 * screen unchanged.
 */
package app.quotes.ui2;

import com.android.volley.Response;

/**
 * Accepts a response and discards it.
 */
public class LikePlusResponseListener implements Response.Listener<String>
{
    public LikePlusResponseListener(ImageSliderFragment imageSliderFragment)
    {

    }
    @Override
    public void onResponse(String response)
    {
    }
}
