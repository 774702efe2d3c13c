package com.bralarex.motivationalquotesinenglish.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad: each time an activity starts while the app comes to the front, an ad is requested
 * and, once loaded, shown over that activity.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static final String AD_UNIT_ID = "app-open-ad-unit";
    public final Application application;
    /** Activities started and not yet stopped; 0 while the app is in the background. */
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        if (startedActivities++ > 0) {
            return;
        }
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), activity.getResources().getConfiguration().orientation,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        if (!activity.isFinishing()) {
                            ad.show(activity);
                        }
                    }
                });
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
