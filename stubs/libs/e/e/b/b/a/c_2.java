// Stands in for the Google Mobile Ads SDK under its shrunk (R8) name: no ad ever loads.
package e.e.b.b.a;

import com.google.android.gms.ads.AdListener;

/** Shrunk name of AdListener (i = onAdClosed). */
public abstract class c_2 extends AdListener {
}
