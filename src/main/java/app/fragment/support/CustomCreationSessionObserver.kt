/*
 * Receives lists for CustomCreationFragment by kind. Kind 0 stores sessionBeats, and kind 1 stores
 * customBeats only when the list is non-null. Any other kind checks saved sessions for one that
 * matches the fragment's current title and frequencies, and sets isDuplicate.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.CustomCreationFragment
import com.project.rbxproject.room.ROOMSession.SessionCustom

class CustomCreationSessionObserver(
    val fragment: CustomCreationFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val list = o as List<*>?
        when (kind) {
            0 -> {
                fragment.sessionBeats = list as ArrayList<com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat>
            }
            1 -> {
                if (list != null) fragment.customBeats = list as ArrayList<com.project.rbxproject.room.ROOMcustom.BeatCustom>
            }
            else -> {
                if (list != null) {
                    if (fragment.checkDuplicates) {
                        for (i in list.indices) {
                            val custom = list[i] as SessionCustom
                            // a saved session holding the same title and both frequencies is a duplicate
                            val titleFound = custom.sessionItems?.map { it.title }?.toList()
                                ?.contains(fragment.lastTitle!!)
                            val leftFound = custom.sessionItems?.map { it.left }?.toList()
                                ?.contains(fragment.beatValue!!)
                            val rightFound = custom.sessionItems?.map { it.right }?.toList()
                                ?.contains(fragment.initialBeat!!)
                            // A null sessionItems gives null rather than true, so that session
                            // counts as no match. The first full match ends the loop with the flag
                            // true.
                            if (!(titleFound == true && leftFound == true && rightFound == true)) {
                                fragment.isDuplicate = false
                            } else {
                                fragment.isDuplicate = true
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
