// Stands in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not used here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** A push message: j is its bundle ("from" and the data pairs), c() = getData(). */
public class RemoteMessage {
    public final Bundle j;

    public RemoteMessage(Bundle bundle) {
        j = bundle;
    }

    /** The string data pairs, without the sender and the google./gcm. keys. */
    public Map<String, String> c() {
        Map<String, String> data = new HashMap<>();
        for (String key : j.keySet()) {
            Object value = j.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
