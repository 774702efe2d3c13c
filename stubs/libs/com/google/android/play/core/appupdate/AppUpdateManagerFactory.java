// Stands in for Play Core's in-app update AppUpdateManager (com.google.android.play:core), which is not used here.
package com.google.android.play.core.appupdate;

import android.content.Context;

/** Makes the app's AppUpdateManager. */
public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
