package app.fragment.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** After a short delay the solfeggio card takes taps again (BeatLibraryClickHandler's gate). */
@Suppress("FunctionName")
fun EnableAfterDelayCoroutineTwo(fragment: SolfeggioFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    delay(100)
    fragment.isFirstLoad = true
}
