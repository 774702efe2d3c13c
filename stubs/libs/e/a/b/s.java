package e.a.b;

/** Shrunk name of com.android.volley.ServerError (see u.of). */
public class s extends u {
    s(com.android.volley.VolleyError real) {
        super(real);
    }
}
