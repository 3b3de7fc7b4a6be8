package app.fragment.support

import androidx.lifecycle.Observer

/**
 * RecentActivityObserver's kind 3 (kept out until its other fragments build): stores the recent list
 * on the sessions page.
 */
class SessionRecentObserver(private val target: SessionDetailFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 3) target.recentBeats = ArrayList(value as List<*>)
    }
}
