/*
 * When a Firebase Storage download finishes, maps the storage reference's name to the local file's
 * absolute path in the audio engine cache, replacing any earlier path under that name; skipped
 * when the music service or its engine is null.
 */
package app.playback

import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.StorageReference
import com.project.rbxproject.MainActivity
import java.io.File

class DownloadCompleteHandler(@JvmField val activity: MainActivity, @JvmField val storageRef: StorageReference, @JvmField val file: File) : Function1<FileDownloadTask.TaskSnapshot, Unit> {
    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        (activity.musicService?.audioEngine?.cache as LinkedHashMap<String, Any?>?)?.put(storageRef.name, file.absolutePath)
    }
}
