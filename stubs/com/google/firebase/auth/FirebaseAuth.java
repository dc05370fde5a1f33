// Stand-in for Firebase Auth: keeps the signed-in user in memory. Anonymous sign-in makes an
// anonymous user with a new uid; FirebaseUI's stand-in (com.firebase.ui.auth) signs other users
// in and out through updateCurrentUser and signOut.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<Void> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), true, null, null, null);
        return new Task<>(true);
    }

    public Task<Void> updateCurrentUser(FirebaseUser user) {
        currentUser = user;
        return new Task<>(true);
    }

    public void signOut() {
        currentUser = null;
    }
}
