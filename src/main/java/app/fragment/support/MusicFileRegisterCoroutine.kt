/*
 * Records a file in the audio engine's cache, mapping the file name to its absolute path. The
 * engine is reached through the fragment's listener, cast to MainActivity, and its music service.
 * Each null link along the way silently ends the call.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.MainAmbientFragment
import com.project.rbxproject.MainActivity
import java.io.File

class MusicFileRegisterCoroutine(private val fragment: MainAmbientFragment, private val file: File) {
    suspend fun run() {
        val name = file.name
        val absolutePath = file.absolutePath
        val listener = fragment.listener
        if (listener != null) {
            // The cast throws ClassCastException if the listener is not a MainActivity.
            val mainActivity = listener as MainActivity
            val musicService = mainActivity.musicService
            if (musicService != null) {
                val engine = musicService.audioEngine
                if (engine != null) {
                    val cache = engine.cache as LinkedHashMap<String, String>?
                    if (cache != null) {
                        // put replaces any earlier path under the same name. For example, if two
                        // files named a.mp3 sit in different folders, only the last one registered
                        // is kept.
                        cache.put(name, absolutePath)
                    }
                }
            }
        }
    }
}
