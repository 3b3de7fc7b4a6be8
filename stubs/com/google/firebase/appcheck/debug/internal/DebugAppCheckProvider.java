/*
 * Stand-in for Firebase App Check's DebugAppCheckProvider (firebase-appcheck-debug, not served by
 * the registry). The app calls only two of the library's lambda bodies, by their R8 names, from
 * its R8-merged lambda groups: d from DispatchRunnable kind 11 (make the debug secret) and a from
 * CallbackDispatcher kind 18 (exchange the secret for a token). There is no App Check server
 * here: d hands back a fresh random secret and a fails its task, which does no harm.
 */
package com.google.firebase.appcheck.debug.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.UUID;

public class DebugAppCheckProvider {

    /** Sets a fresh random debug secret as the result, unless the task already has one. */
    public static void d(FirebaseApp app, TaskCompletionSource<String> secret) {
        secret.trySetResult(UUID.randomUUID().toString());
    }

    /** No server takes the secret here, so the token task fails. */
    @SuppressWarnings("rawtypes")
    public static Task a(DebugAppCheckProvider provider, String debugSecret) {
        return Tasks.forException(new FirebaseException("App Check has no server here"));
    }
}
