package recent

import android.view.View
import app.fragment.support.BeatSelectionListener
import app.home.adapter.HomeListAdapter

/**
 * A tap on a recent-activity row (kind 0 a mix row, 1 a beat row): both replay the entry at the
 * row's position through the adapter's listener.
 */
class RecentClickListener(val adapter: HomeListAdapter, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (adapter.listener as BeatSelectionListener?)?.onItemClick(position)
    }
}
