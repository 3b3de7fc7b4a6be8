/*
 * Stand-in for Firebase Storage's StorageReference (firebase-storage is not served by the
 * registry): one object path in the local file store (see FirebaseStorage). getFile copies the
 * stored file to the destination and gives it the stored file's modification time; getMetadata
 * reports that time. Both finish at once; a missing object fails the task with a
 * FileNotFoundException. Listeners on the tasks run on the main thread.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at a relative path ("a" or "a/b") below this one. */
    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (part.equals(".") || part.equals("..")) {
                throw new IllegalArgumentException("Invalid path: " + pathString);
            }
            if (childPath.length() > 0) {
                childPath.append('/');
            }
            childPath.append(part);
        }
        return new StorageReference(storage, childPath.toString());
    }

    /** The last part of the path; "" at the root. */
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FileDownloadTask getFile(File destination) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File stored = storage.fileFor(path);
        try {
            if (!stored.isFile()) {
                throw missing();
            }
            File folder = destination.getAbsoluteFile().getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot make folder " + folder);
            }
            Files.copy(stored.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            destination.setLastModified(stored.lastModified());
            source.setResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            source.setException(e);
        }
        return new FileDownloadTask(source.getTask());
    }

    public Task<StorageMetadata> getMetadata() {
        File stored = storage.fileFor(path);
        if (!stored.isFile()) {
            return Tasks.forException(missing());
        }
        return Tasks.forResult(new StorageMetadata(stored.lastModified()));
    }

    private FileNotFoundException missing() {
        return new FileNotFoundException("Object does not exist at location: /" + path);
    }

    @Override
    public String toString() {
        return "gs://local/" + path;
    }
}
