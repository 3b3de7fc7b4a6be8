/*
 * Stand-in for Firebase Realtime Database's TokenProvider (firebase-database, not served by the
 * registry): only its TokenChangeListener type, which the app's R8-merged lambda group
 * DispatchRunnable (kinds 15 and 16) passes to the token providers. The local database stand-in
 * (see FirebaseDatabase) needs no tokens, so nothing is ever told of one.
 */
package com.google.firebase.database.core;

public interface TokenProvider {

    interface TokenChangeListener {
    }
}
