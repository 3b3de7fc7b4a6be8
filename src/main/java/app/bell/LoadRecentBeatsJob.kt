/*
 * Waits 100 ms, passes true to isLoading and then polls isReady. Once it is ready, the function
 * updates playbackViewModel, saves pendingMix on the IO dispatcher and passes a matching recent
 * beat to ambientViewModel.
 */
package app.bell

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Waits for MixSheetDialog to become ready, then restores the state of the pending mix. */
suspend fun MixSheetDialog.loadRecentBeats() {
        kotlinx.coroutines.delay(100)

        playbackViewModel.isLoading.i(true)

        // Wait for whichever comes first: isReady flipping true, or timeout (300ms)
        val timeout    = 300L
        val interval   = 50L
        var elapsed    = 0L

        // Polls every 50 ms for at most six waits, as elapsed runs from 0 to 300; if isReady is
        // still false, the function returns early.
        while (!isReady && elapsed < timeout) {
            kotlinx.coroutines.delay(interval)
            elapsed += interval
        }

        if (!isReady) return

        playbackViewModel.selection.i(-1 to false)
        playbackViewModel.isMixActive.l(true)

        pendingMix?.let { mix ->
            recentViewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                mixSaveCoroutine(mix)
            }
        }

        // Only the first five recent beats are searched, and the loop stops at the first mix whose
        // title equals mixTitle.
        for (beat in recentBeats.take(5)) {
            if (beat.title == pendingMix?.mixTitle && beat.isMix().first) {
                ambientViewModel.updateBeat(beat)
                break
            }
        }
    }
