/*
 * Returns a coroutine block that waits 300 ms, then rolls the sheet's mix back to originalMixId,
 * clears its saving state, refreshes the recent beat and records a tracking event.
 */
package app.bell

import com.project.rbxproject.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import strings.StringDecoder

fun MixSyncCoroutine(fragment: MixSheetDialog): suspend CoroutineScope.() -> Unit = {
    delay(300)
    (fragment.activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-72056071557340L))
    fragment.currentMix.setMixId(fragment.originalMixId)
    fragment.playbackViewModel.savedMixEvent.postValue(fragment.originalMixId to true)
    fragment.playbackViewModel.isSaving.postValue(false)
    fragment.hasSavedMix = false
    fragment.refreshRecentBeat(fragment.currentMix)
    fragment.tracker.track(StringDecoder.decode(-72180625608924L))
}
