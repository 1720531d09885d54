// Stand-in for Firebase Realtime Database's ValueEventListener (see FirebaseDatabase).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    /** Never called by the in-memory tree: nothing there can refuse a read. */
    void onCancelled(@NonNull DatabaseError error);
}
