/*
 * Observes the saved mixes and sets the owner's deletion flag when the selected item also appears
 * in a mix. Kind 0 treats the owner as a BeatCustomFragment with a BeatCustom and matches type 2
 * mixes by title, beat and carrier. Other kinds treat it as a SessionDetailFragment with a
 * SessionCustom and match type 3 mixes by title and item titles. Nothing happens unless the
 * owner's saving or processing flag is set.
 */
package app.fragment.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMcustom.BeatCustom

class MixObserver(
    val owner: Fragment,
    val selected: Any,
    val kind: Int
) : Observer<List<MixObject>?> {

    override fun onChanged(value: List<MixObject>?) {

        when (kind) {

            0 -> {
                val b = owner as BeatCustomFragment
                val c = selected as BeatCustom
                if (value != null && b.saving) {
                    for (i in value.indices) {

                        if (value[i].brainWaveObject?.title == c.title && value[i].brainWaveObject?.type == 2
                        ) {
                            // The beat's holders are converted with toFloat so they compare
                            // against the mix's Float values.
                            if (value[i].brainWaveObject?.beatHolder == c.beatHolder.toFloat()
                                && value[i].brainWaveObject?.carrierHolder
                                == c.carrierHolder.toFloat()
                            ) {

                                b.deleteRequested = true
                                break
                            }
                        }
                        // Every mix that does not match resets the flag to false, so a match must
                        // be followed by break to keep true. An empty list leaves the flag
                        // unchanged.
                        b.deleteRequested = false
                    }
                }
            }
            else -> {
                val b = owner as SessionDetailFragment
                val c = selected as SessionCustom
                if (value != null && b.isProcessing) {
                    for (i in value.indices) {
                        if (value[i].brainWaveObject?.title == c.title && value[i].brainWaveObject?.type == 3) {
                            val sessionItems = value[i].brainWaveObject?.sessionItems
                            // Once a mix has the same title and item count, the scan stops whether
                            // or not the item titles agree. Item titles [a, b] against [a, c] set
                            // isDeleting to false and end the loop.
                            if (sessionItems != null && sessionItems.size == c.sessionItems.size) {

                                b.isDeleting = value[i].brainWaveObject?.sessionItems
                                    ?.map { it.title } ==
                                        c.sessionItems?.map { it.title }
                                break
                            }
                        }
                        b.isDeleting = false
                    }
                }
            }
        }


    }

}
