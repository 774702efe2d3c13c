package e.a.b;

/** Shrunk name of com.android.volley.NetworkError (see u.of). */
public class k_2 extends u {
    k_2(com.android.volley.VolleyError real) {
        super(real);
    }
}
