/*
 * Stand-in for Firebase Storage's StorageMetadata (firebase-storage is not served by the
 * registry): what StorageReference.getMetadata reports of a stored file: its modification time.
 */
package com.google.firebase.storage;

public class StorageMetadata {
    private final long updatedTimeMillis;

    StorageMetadata(long updatedTimeMillis) {
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
