/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (firebase-database is not served
 * by the registry): told the value at a path (onDataChange), or why it could not be read
 * (onCancelled), on the main thread. The app's app/subscription/CompositeCallback implements it.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
