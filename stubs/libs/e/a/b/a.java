package e.a.b;

/** Shrunk name of com.android.volley.AuthFailureError (see u.of). */
public class a extends u {
    a(com.android.volley.VolleyError real) {
        super(real);
    }
}
