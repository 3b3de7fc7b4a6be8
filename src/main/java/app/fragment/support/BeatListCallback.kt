/*
 * Applies one kind of result to a BeatCustomFragment, with kind choosing how the incoming value is
 * cast and where it goes. Kind 0 stores a beat list, kind 1 reads the reset flag from a pair, and
 * kind 2 pushes a list into the adapter and toggles the empty view. Kind 3 selects the current
 * beat in the adapter, and any other kind scans sessions to set the deletion flag. Every branch
 * returns Unit, so callers get no useful value back.
 */
package app.fragment.support

import android.view.View
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMcustom.BeatCustom

class BeatListCallback(
    val owner: BeatCustomFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // The nullable cast lets a null result clear the stored list.
                val list = o as List<BeatCustom>?
                owner.beatList = list
            }
            1 -> {
                val pair = o as Pair<*, *>
                // Only the pair's second element is used, and a non-Boolean value there throws a
                // ClassCastException.
                owner.suppressReset = pair.second as Boolean
            }
            2 -> {
                val list = o as List<BeatCustom>?
                if (list != null) {
                    owner.adapter?.let { adapter ->
                        adapter.customItems = list
                        adapter.notifyDataSetChanged()
                    }

                    if (list.isEmpty()) {
                        owner.binding?.emptyView?.visibility = View.VISIBLE
                    } else owner.binding?.emptyView?.visibility = View.GONE
                }
            }
            3 -> {
                val brainWave = o as PlayPageBrainWaveObject?
                val f: Float? = -1f
                if (brainWave != null) {
                    // Only a type 2 wave passes its own title, carrier and beat into the
                    // selection.
                    if (brainWave.type == 2) {
                        owner.adapter?.selectBeat(
                            brainWave.title,
                            brainWave.carrierHolder, brainWave.beatHolder
                        )
                    } else owner.adapter?.selectBeat("", f, f)
                } else owner.adapter?.selectBeat("", f, f)
            }
            else -> {
                val list = o as List<SessionCustom>?
                if (list != null && owner.saving) {
                    // Marks the beat as used when a session holds its title, carrier and beat values
                    for (i in list.indices) {
                        val custom = list[i]
                        // The three checks are independent, so the title, carrier and beat may
                        // match on different items of the same session. The !! throws if
                        // owner.beat or its fields are null.
                        val b2 = custom.sessionItems?.map { it.title }
                            ?.contains(owner.beat?.title!!)
                        val b3 = custom.sessionItems?.map { it.left }
                            ?.contains(owner.beat?.carrierHolder?.toFloat()!!)
                        val o1 = custom.sessionItems?.map { it.right }
                            ?.contains(owner.beat?.beatHolder?.toFloat()!!)

                        // A match sets the flag to true and stops the scan, while each earlier
                        // miss sets it to false. For sessions [miss, match, miss] the flag goes
                        // false, then true, and stays true.
                        if (b2 == true && b3 == true && o1 == true) {
                            owner.deleteRequested = true
                            break
                        } else owner.deleteRequested = false
                    }
                }
            }
        }
        return
    }

}
