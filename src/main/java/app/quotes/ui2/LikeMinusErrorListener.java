/*
 * Keeps the slideshow fragment so that, when a request fails, the toast's context is the
 * fragment's activity at the moment the error arrives, not at construction.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows the raw error text as a short toast.
 */
public class LikeMinusErrorListener implements Response.ErrorListener
{

    public final ImageSliderFragment fragment;

    public LikeMinusErrorListener(ImageSliderFragment imageSliderFragment)
    {
        this.fragment = imageSliderFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();}
}
