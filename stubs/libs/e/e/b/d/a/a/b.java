// Stands in for Play Core's in-app update AppUpdateManager (com.google.android.play:core), which is not used here.
package e.e.b.d.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app updates: the store offers no update, so the state changes only when setDownloaded()
 * marks one as downloaded; completeUpdate() then installs it. Listeners are told each change.
 */
public class b {
    public static final int DOWNLOADED = 11;
    public static final int INSTALLED = 4;

    /** Install state updates. */
    public interface Listener {
        void onStateUpdate(int installStatus);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private int installStatus;

    public b(Context context) {
    }

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }

    public void setDownloaded() {
        setStatus(DOWNLOADED);
    }

    /** Installs a downloaded update; without one there is nothing to complete. */
    public void completeUpdate() {
        if (installStatus == DOWNLOADED) {
            setStatus(INSTALLED);
        }
    }

    private void setStatus(int status) {
        installStatus = status;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(status);
        }
    }
}
