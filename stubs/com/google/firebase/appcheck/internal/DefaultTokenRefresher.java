/*
 * Stand-in for Firebase App Check's DefaultTokenRefresher (firebase-appcheck, not served by the
 * registry). The app calls only the library's refresh lambda, by its R8 name b, from its R8-merged
 * task group TaskRunnable (kind 16). There is no token to refresh here, so b does nothing.
 */
package com.google.firebase.appcheck.internal;

public class DefaultTokenRefresher {

    public static void b(DefaultTokenRefresher refresher) {
    }
}
