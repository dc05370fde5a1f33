// Stand-in for Firebase Realtime Database's ValueEventListener (called by this folder's
// FirebaseDatabase on the main thread).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
