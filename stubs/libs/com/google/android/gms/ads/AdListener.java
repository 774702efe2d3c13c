// Stands in for the Google Mobile Ads SDK (play-services-ads), which is not used here: no ad ever loads.
package com.google.android.gms.ads;

/** Ad events; onAdClosed is also seen under its shrunk name i(). */
public abstract class AdListener {
    public void onAdClosed() {
        i();
    }

    public void i() {
    }
}
