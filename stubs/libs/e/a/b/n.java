package e.a.b;

/** Shrunk name of com.android.volley.ParseError (see u.of). */
public class n extends u {
    n(com.android.volley.VolleyError real) {
        super(real);
    }
}
