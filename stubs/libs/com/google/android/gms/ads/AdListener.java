// Stands in for the Google Mobile Ads SDK (play-services-ads), which is not used here: no ad ever loads.
package com.google.android.gms.ads;

/** Ad events. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
