/*
 * Shows a failed Volley request's message in a short toast, using the context held by the quotes
 * adapter passed in at construction.
 */
package app.quotes.list;

import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener implements Response.ErrorListener {

    public final QuotesAdapter adapter;

    public ErrorListener(QuotesAdapter adapter) {

        this.adapter=adapter;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Toast.makeText(adapter.context, error.getMessage(), Toast.LENGTH_SHORT).show();

    }
}
