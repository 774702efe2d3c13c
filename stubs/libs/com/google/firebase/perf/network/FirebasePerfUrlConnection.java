// Stands in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not used here.
package com.google.firebase.perf.network;

/** instrument returns the connection it is given; nothing is measured. */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
