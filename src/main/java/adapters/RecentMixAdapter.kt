package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * The home screen's recent-mixes list (HomeFragment.recentMixAdapter). Nothing in the code fills
 * it, so HomeFragment's field stays null; it only takes the two calls HomeFragment makes.
 */
class RecentMixAdapter {
    /** The list goes away with the home view. */
    fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = null
    }

    /** The home screen pauses. */
    fun onPause() {}
}
