package app.fragment.support

import com.project.rbxproject.Fragments.HomeFragment
import config.SoundFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// in app.fragment.support

class MixFileChecker(private val fragment: HomeFragment) {
    suspend fun run() {
        // Keeps the default sequence names with no file yet in filesDir; the list refresh then
        // runs on Main.
        // A detached fragment has no files directory: the names would resolve as relative paths.
        if (fragment.context == null) return
        fragment.savedItems = SoundFiles.defaultSequenceNames.filter { !File(fragment.context?.filesDir, it).exists() }

        withContext(Dispatchers.Main) { HomeListRefresher(fragment).run() }
    }
}
