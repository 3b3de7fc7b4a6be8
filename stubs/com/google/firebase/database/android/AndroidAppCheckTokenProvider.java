/*
 * Stand-in for Firebase Realtime Database's AndroidAppCheckTokenProvider (firebase-database, not
 * served by the registry). The app calls only two of the library's lambda bodies, by their R8
 * names, from its R8-merged lambda groups: b from CallbackDispatcher kind 26 (the App Check
 * provider became available) and f from DispatchRunnable kind 15 (pass a new App Check token to
 * the database). The local database stand-in (see FirebaseDatabase) needs no tokens, so both do
 * nothing.
 */
package com.google.firebase.database.android;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Provider;

public class AndroidAppCheckTokenProvider {

    @SuppressWarnings("rawtypes")
    public static void b(AndroidAppCheckTokenProvider tokenProvider, Provider provider) {
    }

    public static void f(TokenProvider.TokenChangeListener listener, AppCheckTokenResult result) {
    }
}
