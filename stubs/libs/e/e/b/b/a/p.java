// Stands in for the Google Mobile Ads SDK under its shrunk (R8) name: no ad ever loads.
package e.e.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import e.e.b.b.a.b0.c_2;

/** Shrunk name of MobileAds: k = initialize. */
public final class p {
    private p() {
    }

    public static void k(Context context, c_2 listener) {
        MobileAds.initialize(context, listener);
    }
}
