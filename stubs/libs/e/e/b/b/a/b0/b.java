// Stands in for the Google Mobile Ads SDK under its shrunk (R8) name: no ad ever loads.
package e.e.b.b.a.b0;

/** Shrunk name of InitializationStatus (ads SDK stand-in: no adapters to report). */
public class b {
}
