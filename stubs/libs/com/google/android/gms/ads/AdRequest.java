// Stands in for the Google Mobile Ads SDK (play-services-ads), which is not used here: no ad ever loads.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, as no ad is ever fetched. */
public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
