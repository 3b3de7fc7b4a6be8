/*
 * Stand-in for Firebase App Check's AppCheckToken (firebase-appcheck, not served by the
 * registry). The app only passes it around, in the R8-merged lambda groups DispatchRunnable
 * (kind 12) and CallbackDispatcher (kind 19); there is no App Check server here, so no token is
 * ever made.
 */
package com.google.firebase.appcheck;

public abstract class AppCheckToken {
}
