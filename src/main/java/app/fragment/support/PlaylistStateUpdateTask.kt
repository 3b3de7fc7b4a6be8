/*
 * Returns null if the fragment has no adapter yet, though the refresh is still posted. Otherwise
 * it returns Unit, whether or not the mode changed.
 */
package app.fragment.support

import app.receiver.LayoutRefreshRunnable

/**
 * Posts a layout refresh to the recycler and switches the adapter's layout mode,
 * resubmitting the items only when the mode actually changes.
 */
internal fun AmbientOwner.playlistStateUpdate(playlist: Boolean): Unit? {
    binding?.recyclerView?.post(LayoutRefreshRunnable(playlist, this, 2))
    val listAdapter = adapter ?: return null
    if (listAdapter.compactLayout != playlist) {
        listAdapter.compactLayout = playlist
        listAdapter.setItems(items)
    }
    return Unit
}
