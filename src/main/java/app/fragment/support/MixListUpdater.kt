/*
 * Replaces the page adapter's list with the filtered items and tells the view which rows changed,
 * were inserted or were removed; it does nothing when the page has no adapter.
 */
package app.fragment.support

import com.project.rbxproject.Data.AmbientItem

// in app.fragment.support

class MixListUpdater(private val viewModel: AmbientPage, private val newItems: List<AmbientItem>) {
    fun update() {
        val adapter = viewModel.adapter ?: return
        val oldItemCount = adapter.items.size
        val newItemCount = newItems.size

        // Directly assign new items to the list
        adapter.items = newItems

        // Notify changes based on size
        if (newItemCount > oldItemCount) {
            // The overlapping rows are rebound and the extra rows inserted: 5 old and 8 new items
            // change rows 0 to 4 and insert 3 rows at position 5.
            adapter.notifyItemRangeChanged(0, oldItemCount)
            adapter.notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount)
        } else if (newItemCount < oldItemCount) {
            adapter.notifyItemRangeChanged(0, newItemCount)
            adapter.notifyItemRangeRemoved(newItemCount, oldItemCount - newItemCount)
        } else {
            adapter.notifyItemRangeChanged(0, newItemCount)
        }
    }
}
