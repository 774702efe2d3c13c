// Stands in for the Google Mobile Ads SDK under its shrunk (R8) name: no ad ever loads.
package e.e.b.b.a;

import com.google.android.gms.ads.AdRequest;

/** Shrunk name of AdRequest; new f_2(builder) = builder.build(). */
public class f_2 extends AdRequest {
    public f_2(a builder) {
    }

    /** AdRequest.Builder. */
    public static class a extends AdRequest.Builder {
    }
}
