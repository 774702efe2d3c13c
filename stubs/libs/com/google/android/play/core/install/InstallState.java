// Stands in for Play Core's in-app update AppUpdateManager (com.google.android.play:core), which is not used here.
package com.google.android.play.core.install;

/** One state of an update's install: its InstallStatus. */
public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
