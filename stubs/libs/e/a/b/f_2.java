package e.a.b;

import com.android.volley.DefaultRetryPolicy;

/** Shrunk name of com.android.volley.DefaultRetryPolicy. */
public class f_2 extends DefaultRetryPolicy {
    public f_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
