// Stands in for Play Core's in-app update AppUpdateManager (com.google.android.play:core), which is not used here.
package com.google.android.play.core.install;

/** Told of each change of an update's install state. */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
