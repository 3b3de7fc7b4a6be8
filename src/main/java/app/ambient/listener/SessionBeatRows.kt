package app.ambient.listener

import android.view.View
import android.widget.TextView
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.project.rbxproject.Fragments.CustomSessionCreationFragment

// PlayToggleListener variant 4 (a beat taken out of the session being built) reads
// CustomSessionCreationFragment through these: the total's line, the session's beats as a list
// whose changes redraw the rows, and the list's view (shown again when it empties).

val CustomSessionCreationFragment.titleText: TextView?
    get() = totalText

val CustomSessionCreationFragment.hintView: View?
    get() = sessionList

val CustomSessionCreationFragment.beatAdapter: SessionBeatRows
    get() = SessionBeatRows(this)

class SessionBeatRows(private val fragment: CustomSessionCreationFragment) {
    val items: MutableList<SessionCustomBeat> get() = fragment.sessionBeats

    fun notifyItemRemoved(position: Int) = fragment.showSession()

    fun notifyItemRangeChanged(start: Int, count: Int) = fragment.showSession()
}
