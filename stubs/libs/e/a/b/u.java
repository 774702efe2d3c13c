package e.a.b;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Shrunk name of com.android.volley.VolleyError. A real error is seen through the subclass of
 * its kind (k_2 network, m no connection, s server, a auth failure, n parse, t timeout), with the
 * real one's message, cause, response and text.
 */
public class u extends VolleyError {
    private final VolleyError real;

    u(VolleyError real) {
        super(real.networkResponse);
        this.real = real;
        initCause(real.getCause());
    }

    public static u of(VolleyError v) {
        if (v instanceof u) return (u) v;
        if (v instanceof TimeoutError) return new t(v);
        if (v instanceof NoConnectionError) return new m(v);
        if (v instanceof NetworkError) return new k_2(v);
        if (v instanceof ServerError) return new s(v);
        if (v instanceof AuthFailureError) return new a(v);
        if (v instanceof ParseError) return new n(v);
        return new u(v);
    }

    @Override
    public String getMessage() {
        return real.getMessage();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
