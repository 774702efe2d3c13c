// Stands in for Play Core's in-app update AppUpdateManager (com.google.android.play:core), which is not used here.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app updates: the store offers no update, so the state changes only when setDownloaded()
 * marks one as downloaded; completeUpdate() then installs it. Listeners are told each change.
 */
public class AppUpdateManager {
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private int installStatus;

    AppUpdateManager() {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public void setDownloaded() {
        setStatus(InstallStatus.DOWNLOADED);
    }

    /** Installs a downloaded update; without one there is nothing to complete. */
    public void completeUpdate() {
        if (installStatus == InstallStatus.DOWNLOADED) {
            setStatus(InstallStatus.INSTALLED);
        }
    }

    private void setStatus(int status) {
        installStatus = status;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(status));
        }
    }
}
