// Stands in for the Google Mobile Ads SDK under its shrunk (R8) name: no ad ever loads.
package e.e.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/** Shrunk name of InterstitialAd: b = loadAd, c = setAdListener, d = setAdUnitId, f = show (a = isLoaded). */
public class m extends InterstitialAd {
    public m(Context context) {
        super(context);
    }

    public void b(f_2 request) {
        loadAd(request);
    }

    public void c(c_2 listener) {
        setAdListener(listener);
    }

    public void d(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void f() {
        show();
    }
}
