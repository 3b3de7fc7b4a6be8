package app.fragment.support

import com.project.rbxproject.Fragments.BreathworkFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the patterns in the background and hands them to the fragment on the main thread while it is still attached.
suspend fun loadBreathworkPatterns(fragment: BreathworkFragment) {
    if (!fragment.isAdded) return
    // The fragment is checked again after loading because it may have detached while the patterns
    // were built.
    val patterns = withContext(Dispatchers.Default) { loadBreathPatterns(fragment) }
    if (fragment.isAdded) {
        withContext(Dispatchers.Main) { tabUpdateCoroutine(fragment, patterns) }
    }
}
