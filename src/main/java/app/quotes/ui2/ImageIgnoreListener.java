/*
 * Is the success listener for the POST sent on an image tap in PopularImageFragment; its
 * constructor keeps nothing.
 */
package app.quotes.ui2;

import com.android.volley.Response;

/**
 * Accepts a response and discards it.
 */
public class ImageIgnoreListener implements Response.Listener<String>
{

    public ImageIgnoreListener(PopularImageFragment popularImageFragment)
    {

    }
    @Override
    public void onResponse(String response)
    {
    }
}
