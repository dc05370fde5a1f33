package ua.jalrono.heneraliuk.chromeosupdates.custom;

import com.google.firebase.database.a_2;
import com.google.firebase.database.m;

/**
 * Subclasses implement only handleSnapshot, which must accept null, since both callbacks end
 * there.
 */
public abstract class ValueEventListenerAdapter implements m {
    public abstract void handleSnapshot(a_2 snapshot);

    @Override
    public void a(a_2 dataSnapshot) {
        handleSnapshot(dataSnapshot);
    }

    // A cancelled read is reported as a missing snapshot
    @Override
    public void a(com.google.firebase.database.b databaseError) {
        handleSnapshot(null);
    }
}
