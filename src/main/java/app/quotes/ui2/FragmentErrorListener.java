/*
 * Shows any Volley failure as a short toast over the activity of the StoryListFragment passed to
 * the constructor, using the error's own toString as the text.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FragmentErrorListener implements Response.ErrorListener {

    public final StoryListFragment fragment;

    // pass StoryListFragment reference
    public FragmentErrorListener(StoryListFragment storyListFragment) {fragment = storyListFragment;}


    // error callback
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
