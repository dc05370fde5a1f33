// Stand-in for Firebase Auth's FirebaseUser: the account data that FirebaseAuth (this folder)
// holds.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final boolean anonymous;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    /**
     * Firebase Auth's own FirebaseUser is abstract; this stub builds one directly from these five
     * values.
     */
    public FirebaseUser(String uid, boolean anonymous, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.anonymous = anonymous;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
