/*
 * Stand-in for Firebase Cloud Messaging. The real service needs Google Play services and a
 * Firebase project, which can't be had here: this one only remembers the topics the app
 * subscribes to, so that no message ever arrives.
 */
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new CopyOnWriteArraySet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public boolean isSubscribed(String topic) {
        return topics.contains(topic);
    }
}
