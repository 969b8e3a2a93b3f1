/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging). The
 * real client needs Google Play services and Google's servers; this one talks to no network. Its
 * token is a random id made on the device, the same for the life of the process.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();
    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Only stored here. In Firebase it switches automatic token generation.
        autoInitEnabled = enabled;
    }

    /**
     * A task that has already completed with the device-made token.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
