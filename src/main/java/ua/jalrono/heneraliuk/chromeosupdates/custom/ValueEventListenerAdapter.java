/*
 * Subclasses implement only handleSnapshot, which receives each delivered DataSnapshot; the
 * DatabaseError details never reach it, so handlers must treat null as the failure signal.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

public abstract class ValueEventListenerAdapter implements ValueEventListener {
    public abstract void handleSnapshot(DataSnapshot snapshot);

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        handleSnapshot(dataSnapshot);
    }

    // A cancelled read is reported as a missing snapshot
    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        handleSnapshot(null);
    }
}
