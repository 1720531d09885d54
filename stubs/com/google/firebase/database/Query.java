// Stand-in for Firebase Realtime Database's Query (see FirebaseDatabase): value listeners on one
// location of the tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class Query {
    final FirebaseDatabase database;
    /** "/a/b" from the root; the root itself is "". */
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Called with the current value now and again after each change at or below this location. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.addListener(path, listener);
        database.deliver(path, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.deliver(path, listener, false);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
