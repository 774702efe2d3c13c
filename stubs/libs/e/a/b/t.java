package e.a.b;

/** Shrunk name of com.android.volley.TimeoutError (see u.of). */
public class t extends u {
    t(com.android.volley.VolleyError real) {
        super(real);
    }
}
