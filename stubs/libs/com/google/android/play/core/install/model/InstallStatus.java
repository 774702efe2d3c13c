// Stands in for Play Core's in-app update AppUpdateManager (com.google.android.play:core), which is not used here.
package com.google.android.play.core.install.model;

/** The install states that the stand-in reaches. */
public final class InstallStatus {
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
