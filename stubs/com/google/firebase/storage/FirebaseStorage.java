// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here). The files
// live in the backend stand-in's file store: after useEmulator(host, port) a file at path P is
// http://host:port/storage/P. Without it no file is found.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    String baseUrl;

    @NonNull
    public static FirebaseStorage getInstance() {
        return instance;
    }

    public void useEmulator(@NonNull String host, int port) {
        baseUrl = "http://" + host + ":" + port + "/storage";
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return new StorageReference(this, "").child(location);
    }
}
