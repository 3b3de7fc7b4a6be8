/*
 * Observer callback for the session detail screen that, by kind, stores the session list, stores a
 * changed flag from a pair's second value, pushes a list into the adapter and toggles the empty
 * view, or selects the current session in the adapter.
 */
package app.fragment.support

import android.view.View
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat

class ListUpdateHandler(private val owner: SessionDetailFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                owner.sessionItems = p1 as List<SessionCustomBeat>?
            }
            1 -> {
                owner.hasChanged = (p1 as Pair<*, *>).second as Boolean
            }
            2 -> {
                val items = p1 as List<SessionCustomBeat>?
                if (items != null)
                    with(items) {
                        // With no adapter yet, the list is not pushed, but the empty view still
                        // follows the list's size.
                        owner.adapter?.let {
                            owner.adapter?.customItems = this
                            owner.adapter?.notifyDataSetChanged()
                        };
                        val empty = this.isEmpty();
                        owner.frameBinding!!.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
                    }
            }
            else -> {
                val value = p1 as PlayPageBrainWaveObject?
                val count = 0
                // Only type 3 objects count as a selectable session; anything else, including
                // null, clears the selection with empty strings and a count of 0.
                if (value != null && value.type == 3) {
                    owner.adapter?.selectSession(value.title, value.description, value.sessionItems?.size)
                }
                else{
                    owner.adapter?.selectSession("","", count)
                }

            }
        }
    }
}
