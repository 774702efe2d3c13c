// Stands in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not used here.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Topic subscriptions of this app. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        TOPICS.add(topic);
    }

    /** The topics subscribed so far. */
    public static Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(TOPICS);
    }
}
