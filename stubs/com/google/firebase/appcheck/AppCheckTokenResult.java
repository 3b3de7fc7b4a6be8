/*
 * Stand-in for Firebase App Check's AppCheckTokenResult (firebase-appcheck, not served by the
 * registry). The app only passes it around, in the R8-merged lambda group DispatchRunnable
 * (kind 15); there is no App Check server here, so no result is ever made.
 */
package com.google.firebase.appcheck;

public abstract class AppCheckTokenResult {
}
