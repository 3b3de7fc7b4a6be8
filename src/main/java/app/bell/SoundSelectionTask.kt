package app.bell

import app.breathing.FadeOutSoundDataObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * DispatchingLambda case 1's follow-up to a sound picked in the breathing sheet: as the sheet's own
 * pick handler does, it hands the choice to the shared view model and plays the sample.
 */
class SoundSelectionTask(
    val sheet: BreathingSheetFragment,
    val item: FadeOutSoundDataObject,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.viewModel.selectedSound.postValue(sheet.selectedSound)
        withContext(Dispatchers.Main) { playBreathSample(sheet, item) }
    }
}
