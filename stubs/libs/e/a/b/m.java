package e.a.b;

/** Shrunk name of com.android.volley.NoConnectionError (see u.of). */
public class m extends k_2 {
    m(com.android.volley.VolleyError real) {
        super(real);
    }
}
