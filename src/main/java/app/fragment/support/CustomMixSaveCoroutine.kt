/*
 * Builds a MixObject from the custom fragment's view model state and selected items and triggers
 * play/pause on the hosting MainActivity. It then inserts the mix through the repository and
 * switches to the main dispatcher to pass the mix and its new id to SetMixIdAndNotify.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.CustomFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomMixSaveCoroutine(private val fragment: CustomFragment, private val name: String) {
    suspend fun run() {
        // postValue can be called from any thread, unlike setValue.
        fragment.getViewModel().loading.postValue(true)
        val obj = fragment.getViewModel().buildBrainWaveObject()
        // The !! operator throws NullPointerException when no items are selected yet; the same
        // holds for an unset volume below.
        val selectedItems = fragment.selectedItems!!
        val obj2 = fragment.getViewModel().volume.value!!
        val intValue: Int = (obj2 as Number).toInt()
        val intValue2: Int = (fragment.getViewModel().durationState.value as Number).toInt()
        // The first argument is null. The id returned by insertMix is handed over together with
        // this object afterwards.
        val a2 = MixObject(null, name, obj, intValue, selectedItems, true, intValue2)
        val activity = fragment.activity
        val mainActivity2 = if (activity is MainActivity) activity else null
        if (mainActivity2 != null) {
            mainActivity2.onPlayPauseClicked(name)
        }
        val id = fragment.mixRepository.insertMix(a2)
        withContext(Dispatchers.Main) { SetMixIdAndNotify(a2, id, fragment).run() }
    }
}
