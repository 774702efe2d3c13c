// Stands in for the Google Mobile Ads SDK (play-services-ads), which is not used here: no ad ever loads.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}
