/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served by the
 * registry): a small working store of local files. The object at path "a/b" is the file
 * <folder>/storage/a/b, where the folder is the Java system property rbx.firebase.dir, read at
 * each access, or else the app's files dir + "/firebase" (the same folder as the Realtime
 * Database stand-in). Put files there to make them downloadable.
 */
package com.google.firebase.storage;


import com.google.firebase.local.LocalFolder;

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
        File root = new File(LocalFolder.folder(), "storage");
        return path.isEmpty() ? root : new File(root, path);
    }
}
