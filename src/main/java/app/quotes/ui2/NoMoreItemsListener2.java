package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any request error, including a timeout, is reported as the end of the list. page has not moved
 * on, so the next load asks for the same page again.
 */
public class NoMoreItemsListener2 implements Response.ErrorListener
{

    public final PopularImageFragment fragment;


    public NoMoreItemsListener2(PopularImageFragment popularImageFragment)
    {
        this.fragment = popularImageFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(fragment.getActivity(), "No More Items Available", Toast.LENGTH_SHORT).show();}

}
