package app.quotes.core.network;

import com.android.volley.Response;

/**
 * Accepts the reply of a counter request and drops it.
 */
public class IgnoreResponseListener implements Response.Listener<String> {
    @Override
    public void onResponse(String response) {
    }
}
