/*
 * Shows a Volley failure as a short toast with the error's toString; HomeFragment uses it as the
 * error listener for the quote image-view POST.
 */
package app.quotes.ui2;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HomeErrorListener implements Response.ErrorListener {

    public final HomeFragment fragment;

    public HomeErrorListener(HomeFragment homeFragment) {fragment = homeFragment;}


    // error callback
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
