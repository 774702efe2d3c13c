// Stands in for the Google Mobile Ads SDK (play-services-ads), which is not used here: no ad ever loads.
package com.google.android.gms.ads.initialization;

/** What MobileAds.initialize reports: there are no ad adapters to report on. */
public interface InitializationStatus {
}
