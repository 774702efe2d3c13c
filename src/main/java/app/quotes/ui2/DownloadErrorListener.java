package app.quotes.ui2;

import android.widget.Toast;

/**
 * Toasts error.toString() in host's context; nothing else happens on failure.
 */
public class DownloadErrorListener implements e.a.b.q.a {
    public final ImageSliderFragment host;
    public DownloadErrorListener(ImageSliderFragment host) {
        this.host = host;
    }
    @Override
    public void a(e.a.b.u error) {
        Toast.makeText(host.h(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
