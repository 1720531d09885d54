// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging is served, but its
// token needs Google Play services and Firebase's servers, so it can't run here). The app's token
// is made once per install and kept in memory; no push reaches this machine.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    @NonNull
    public static FirebaseMessaging getInstance() {
        return instance;
    }

    @NonNull
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
