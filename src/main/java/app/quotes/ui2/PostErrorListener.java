/*
 * Error listener for the story-view POST that onItemClick sends; it shows the error's toString()
 * text in a short toast on the fragment's activity.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PostErrorListener implements Response.ErrorListener {
    public final PopularPostFragment fragment;
    public PostErrorListener(PopularPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
