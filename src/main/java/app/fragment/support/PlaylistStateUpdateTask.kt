/*
 * Returns null if the fragment has no adapter yet, though the refresh is still posted. Otherwise
 * it returns Unit, whether or not the mode changed.
 */
package app.fragment.support

/**
 * Posts a layout refresh to the recycler and switches the adapter's layout mode,
 * resubmitting the items only when the mode actually changes.
 */
internal fun PlayingPageFragment.playlistStateUpdate(playlist: Boolean): Unit? {
    binding?.recyclerView?.post { runRefreshAfterLayout(playlist) }
    val listAdapter = adapter ?: return null
    if (listAdapter.compactLayout != playlist) {
        listAdapter.compactLayout = playlist
        listAdapter.submitItems(items)
    }
    return Unit
}
