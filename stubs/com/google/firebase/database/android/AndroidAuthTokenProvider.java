/*
 * Stand-in for Firebase Realtime Database's AndroidAuthTokenProvider (firebase-database, not
 * served by the registry). The app calls the library's lambda body d, by its R8 name, from its
 * R8-merged lambda group CallbackDispatcher (the else branch of handle: the Auth provider became
 * available). The local database stand-in (see FirebaseDatabase) needs no tokens, so d does
 * nothing. The other lambda the app calls, c(TokenChangeListener, InternalTokenResult) from
 * DispatchRunnable kind 16, is not here: InternalTokenResult is in firebase-auth-interop, which the
 * build does not list.
 */
package com.google.firebase.database.android;

import com.google.firebase.inject.Provider;

public class AndroidAuthTokenProvider {

    @SuppressWarnings("rawtypes")
    public static void d(AndroidAuthTokenProvider tokenProvider, Provider provider) {
    }
}
