/*
 * Compares one sound in Firebase Storage with its copy in filesDir. It then either starts a
 * download or records the existing file's path in the audio engine's cache. The class is a suspend
 * function of CoroutineScope, so an instance can serve as a coroutine body, and invoke just runs
 * download.
 */
package app.playback

import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import com.project.rbxproject.MainActivity
import kotlinx.coroutines.tasks.await
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SoundDownloader(
    private val rootRef: StorageReference,
    private val soundName: String,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    /** PrefetchFilesJob starts one per sound name with async; the completion is the coroutine's own. */
    constructor(rootRef: StorageReference, soundName: String, activity: MainActivity, completion: Continuation<*>?) :
        this(rootRef, soundName, activity)

    override suspend fun invoke(scope: CoroutineScope) = download()

    suspend fun download() {
        val soundRef = rootRef.child(soundName)
        val file = File(activity.filesDir, soundName)
        // await throws if the metadata fetch fails, so neither branch below runs.
        val metaData: StorageMetadata = soundRef.metadata.await()
        // A missing file, or one last modified at 1000 ms when the remote was updated at 2000 ms,
        // is downloaded again.
        val needsDownload = !file.exists() || file.lastModified() < metaData.updatedTimeMillis
        if (needsDownload) {
            // The completion flag is posted false only when it is currently true; postValue can be
            // called from a background thread.
            if (activity.mainViewModel.allDownloadsComplete.value == true) {
                activity.mainViewModel.allDownloadsComplete.postValue(false)
            }
            activity.pendingDownloads++
            MainActivity.downloadSoundFile(activity, soundRef, file)
        } else {
            val path = file.absolutePath
            val service = activity.musicService
            val engine = service?.audioEngine
            // A missing service or engine gives null here, and the path is then not recorded.
            val soundPaths = engine?.cache as LinkedHashMap<String, Any?>?
            if (soundPaths != null) {
                soundPaths.put(soundName, path)
            }
        }
    }
}
