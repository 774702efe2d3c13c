package app.quotes.list;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorListener implements Response.ErrorListener {

    public final QuotesAdapter adapter;

    public ErrorListener(QuotesAdapter adapter) {

        this.adapter=adapter;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        e.a.a.a.a.u(error,adapter.context,0);

    }
}
