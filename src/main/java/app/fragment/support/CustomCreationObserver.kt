/*
 * Observes a list for CustomCreationFragment. Kind 0 scans saved mixes and marks the fragment's
 * current beat as a duplicate, and only while checkDuplicates is set. Any other kind stores the
 * list as observedList.
 */
package app.fragment.support

import androidx.lifecycle.Observer
import app.strings.StringDecoder
import com.project.rbxproject.Fragments.CustomCreationFragment
import com.project.rbxproject.room.Mixes.MixObject
import java.util.ArrayList

class CustomCreationObserver(
    val fragment: CustomCreationFragment,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val list = o as List<*>?
        when (kind) {
            0 -> {
                if (list != null) {
                    if (fragment.checkDuplicates) {
                        // Each non-matching mix resets isDuplicate to false and the first match
                        // breaks out of the loop. The flag therefore ends true exactly when some
                        // mix matches, and an empty list leaves it untouched.
                        for (i in list.indices) {
                            val mix = list[i] as MixObject
                            // a saved mix with the same title, type 2 and the same beat is a duplicate
                            if (mix.brainWaveObject?.title == fragment.beatTitle && mix.brainWaveObject?.type == 2 && mix.brainWaveObject?.beatHolder == fragment.initialBeat) {
                                fragment.isDuplicate = true
                                break
                            } else fragment.isDuplicate = false
                        }
                    }
                }
            }
            else -> {
                StringDecoder.decode(-127233516409052L)
                fragment.observedList = list as ArrayList<*>
            }
        }
    }
}
