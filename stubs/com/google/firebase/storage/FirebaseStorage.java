// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here). The files
// live in the backend stand-in's file store (stubs/backend): the file at path P is the one that
// the backend serves as files/<P, encoded as one segment>.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    @NonNull
    public static FirebaseStorage getInstance() {
        return instance;
    }

    @NonNull
    public StorageReference getReference(@NonNull String location) {
        return new StorageReference("").child(location);
    }
}
