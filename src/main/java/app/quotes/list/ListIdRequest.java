/*
 * Volley string request that sends one "id" form field; the reply and errors go to the listeners
 * given to the constructor.
 */
package app.quotes.list;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class ListIdRequest extends StringRequest
{
    public final int id;

    public ListIdRequest(QuoteAdapter2 adapter, int method, String serverUrl, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int id)
    {
        super(method, serverUrl, responseListener, errorListener);
        this.id = id;
    }

    // POST parameters sent with the request
    @Override
    public Map<String, String> getParams()
    {
        Map<String, String> params = new HashMap<>();
        // The id is turned into its decimal string, so an id of 7 is posted as id=7.
        params.put("id", String.valueOf(id));
        return params;
    }

}
