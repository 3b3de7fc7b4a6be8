/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served by the
 * registry): a small working store of local files. The object at path "a/b" is the file
 * <folder>/storage/a/b, where the folder is the Java system property rbx.firebase.dir, read at
 * each access, or else the app's files dir + "/firebase" (the same folder as the Realtime
 * Database stand-in). Put files there to make them downloadable.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The local file that holds the object at path. */
    File fileFor(String path) {
        File root = new File(folder(), "storage");
        return path.isEmpty() ? root : new File(root, path);
    }

    private static File folder() {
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
