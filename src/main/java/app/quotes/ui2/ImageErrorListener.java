/*
 * Shows any Volley error from the POST sent when an image is tapped as a short toast. The fragment
 * is kept only to reach its activity for that toast.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ImageErrorListener implements Response.ErrorListener
{

    public final PopularImageFragment fragment;

    public ImageErrorListener(PopularImageFragment popularImageFragment)
    {
        this.fragment = popularImageFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
