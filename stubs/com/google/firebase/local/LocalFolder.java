/*
 * Part of the stand-ins for Firebase Realtime Database and Storage (not served by the registry):
 * the one local folder both keep their data in.
 */
package com.google.firebase.local;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public final class LocalFolder {
    private LocalFolder() {}

    /** The folder the system property rbx.firebase.dir names, else the app's files dir /firebase. */
    public static File folder() {
        String dir = System.getProperty("rbx.firebase.dir");
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(appContext().getFilesDir(), "firebase");
    }

    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) {
                    return (Context) app;
                }
            } catch (ReflectiveOperationException ignored) {
                // fall through to the error below
            }
            throw new IllegalStateException("No app context: set the rbx.firebase.dir system property");
        }
    }
}
