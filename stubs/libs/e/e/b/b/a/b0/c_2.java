// Stands in for the Google Mobile Ads SDK under its shrunk (R8) name: no ad ever loads.
package e.e.b.b.a.b0;

/** Shrunk name of OnInitializationCompleteListener: a = onInitializationComplete. */
public interface c_2 {
    void a(b initializationStatus);
}
