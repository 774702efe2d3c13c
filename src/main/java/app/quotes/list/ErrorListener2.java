/*
 * Shows the message of a failed Volley request as a short toast in the adapter's context.
 */
package app.quotes.list;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener2 implements Response.ErrorListener {
    public final QuoteAdapter adapter;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message comes straight from the VolleyError.
        Toast.makeText(adapter.context, error.getMessage(), Toast.LENGTH_SHORT).show();

    }
    public ErrorListener2(QuoteAdapter quoteAdapter){

        adapter  = quoteAdapter;
    }
}
