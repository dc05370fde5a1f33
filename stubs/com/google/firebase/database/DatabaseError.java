// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory tree of this folder
// cancels no read, so none is ever made.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
