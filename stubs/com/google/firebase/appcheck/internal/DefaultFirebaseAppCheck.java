/*
 * Stand-in for Firebase App Check's DefaultFirebaseAppCheck (firebase-appcheck, not served by the
 * registry). The app calls only three of the library's lambda bodies, by their R8 names, from its
 * R8-merged lambda groups: a from DispatchRunnable kind 12 (store a new token), g from
 * DispatchRunnable kind 13 (load the stored token) and c from CallbackDispatcher kind 19 (pass a
 * new token on). Nothing is stored here: a does nothing, g finishes its task with no token and c
 * gives back the token it was given.
 */
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckToken;

public class DefaultFirebaseAppCheck {

    public static void a(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
    }

    @SuppressWarnings("rawtypes")
    public static Task c(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
        return Tasks.forResult(token);
    }

    public static void g(DefaultFirebaseAppCheck appCheck, TaskCompletionSource<Void> loaded) {
        loaded.trySetResult(null);
    }
}
