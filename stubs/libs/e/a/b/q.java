package e.a.b;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Shrunk name of com.android.volley.Response: holds its two listener types. */
public final class q {
    private q() {
    }

    /** Response.ErrorListener: the real error reaches a(u) as the matching shrunk error kind. */
    public interface a extends Response.ErrorListener {
        void a(u error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(u.of(error));
        }
    }

    /** Response.Listener. */
    public interface b<T> extends Response.Listener<T> {
        void a(T response);

        @Override
        default void onResponse(T response) {
            a(response);
        }
    }
}
