/*
 * Stand-in for Firebase Realtime Database's DatabaseError (firebase-database is not served by
 * the registry): why a read of the local JSON database failed (see FirebaseDatabase), as
 * ValueEventListener.onCancelled receives it.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
