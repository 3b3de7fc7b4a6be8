/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served by
 * the registry): one path in the local JSON database (see FirebaseDatabase). Listeners are told
 * on the main thread; setValue writes the file at once and returns a finished Task.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The reference at a relative path ("a" or "a/b") below this one. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.childPath(path, pathString));
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return FirebaseDatabase.lastKey(path);
    }

    /** Tells the listener the value here once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(path, listener);
    }

    /** Tells the listener the value here now and again after each write that touches it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        database.deliver(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Stores the value here; null removes it. */
    public Task<Void> setValue(Object value) {
        try {
            database.write(path, value);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The value here, read now. */
    public Task<DataSnapshot> get() {
        try {
            return Tasks.forResult(new DataSnapshot(getKey(), database.read(path)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public String toString() {
        return "DatabaseReference { /" + path + " }";
    }
}
