package app.quotes.list;

import java.util.HashMap;
import java.util.Map;

import e.a.b.q;
import e.a.b.x.k_2;

/**
 * Request for QuoteAdapter2 whose single parameter is "id", holding the given id as decimal text.
 */
public class ListIdRequest extends k_2
{
    public final int id;

    public ListIdRequest(QuoteAdapter2 adapter, int method, String serverUrl, q.b responseListener, q.a errorListener, int id)
    {
        super(method, serverUrl, responseListener, errorListener);
        this.id = id;
    }

    // POST parameters sent with the request
    @Override
    public Map<String, String> x()
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return params;
    }

}
