package app.fragment.support

import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import recent.RecentActivityViewModel

/** SessionDetailFragment's names for its list callback and its mixes observer. */
typealias SessionDetailCallback = ListUpdateHandler
typealias SessionObserver = MixObserver

/** The list page's binding, as ListUpdateHandler reads it. */
val SessionDetailFragment.frameBinding get() = binding

/** The first half of a recent row's isMix pair: whether the row is a mix. */
val Pair<Boolean, Int>.value: Boolean get() = first

/** The sessions page's click handler for session rows: a MixHandler with the page as target. */
@Suppress("FunctionName")
fun BeatClickListener(fragment: SessionDetailFragment): Any? = MixHandler(fragment)

/** Drops the recent entry of a session that is played again, as the mixes page does for a mix. */
fun RecentActivityViewModel.decide(beat: RecentActivityBeat) = delete(beat)
