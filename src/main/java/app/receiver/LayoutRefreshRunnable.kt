/*
 * Rebuilds a fragment's list layout when it is posted. The kind chooses which owner type is cast
 * from target, and flag switches between a grid and a single vertical list. Both branches work out
 * padding from dimension resources. Then, only if the owner's binding still exists, they apply
 * that padding, the adapter and a layout manager to its recyclerView. Kind 2 reads an AmbientOwner
 * and every other kind reads a MixPresenter, with the same steps.
 */
package app.receiver

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.support.AmbientOwner
import app.fragment.support.MixPresenter
import com.project.rbxproject.helper.WrapContentGridLayoutManager

/**
 * target is untyped and cast only in run, so passing the wrong owner for a kind throws
 * ClassCastException when the runnable runs.
 */
class LayoutRefreshRunnable(val kind: Int, val target: Any?, val flag: Boolean) : Runnable {
    /**
     * Takes the same values in a different order, narrows target to a Fragment, and forwards them
     * to the primary constructor.
     */
    constructor(flag: Boolean, target: androidx.fragment.app.Fragment?, kind: Int) : this(kind, target, flag)

    override fun run() {
        when (kind) {
            // Kinds 0 and 1 were library code R8 had merged in (media3's skip-silence event,
            // Material's keyboard helper); nothing in the app built them, so they are gone.
            2 -> {
                val owner = target as AmbientOwner
                val paddingBottom: Int
                // In grid mode the bottom padding is one dimension added to itself, so 24 px gives
                // 48 px. List mode uses a separate single dimension.
                if (flag) {
                    val dimensionPixelSize = owner.resources.getDimensionPixelSize(2131099736)
                    paddingBottom = owner.resources.getDimensionPixelSize(2131099736) + dimensionPixelSize
                } else {
                    paddingBottom = owner.resources.getDimensionPixelSize(2131099731)
                }
                // Top and start padding each come from one of two dimensions chosen by flag. The
                // right padding keeps the view's current value.
                val paddingTop = if (flag) owner.resources.getDimensionPixelSize(2131100487) else owner.resources.getDimensionPixelSize(2131100488)
                val paddingStart = if (flag) owner.resources.getDimensionPixelSize(2131100486) else owner.resources.getDimensionPixelSize(2131100485)
                // A null binding skips all view changes, though the resources above have already
                // been read.
                val binding = owner.binding
                if (binding != null) {
                    val recyclerView = binding.recyclerView
                    recyclerView.setPadding(paddingStart, paddingTop, recyclerView.paddingRight, paddingBottom)
                    recyclerView.adapter = owner.adapter
                    val gridLayoutManager: LinearLayoutManager
                    if (flag) {
                        // The grid's span count is read from a dimension resource in pixels, so
                        // the number of columns follows that resource for the current
                        // configuration.
                        val spanCount = recyclerView.resources.getDimensionPixelSize(2131099732)
                        val context = owner.requireContext()
                        gridLayoutManager = WrapContentGridLayoutManager(context, spanCount)
                    } else {
                        // Orientation 1 is vertical, and false keeps items in normal order rather
                        // than reversed.
                        gridLayoutManager = LinearLayoutManager(owner.requireContext(), 1, false)
                    }
                    recyclerView.layoutManager = gridLayoutManager
                    // Fixed size lets RecyclerView skip measuring itself again when item content
                    // changes. clipToPadding false lets items scroll into the padded area.
                    recyclerView.setHasFixedSize(true)
                    recyclerView.clipToPadding = false
                }
            }
            else -> {
                // Same steps as kind 2, but using the MixPresenter's resources, binding and
                // adapter, so the two screens get matching padding and layout.
                val presenter = target as MixPresenter
                val paddingBottom: Int
                if (flag) {
                    val dimensionPixelSize = presenter.resources.getDimensionPixelSize(2131099736)
                    paddingBottom = presenter.resources.getDimensionPixelSize(2131099736) + dimensionPixelSize
                } else {
                    paddingBottom = presenter.resources.getDimensionPixelSize(2131099731)
                }
                val paddingTop = if (flag) presenter.resources.getDimensionPixelSize(2131100487) else presenter.resources.getDimensionPixelSize(2131100488)
                val paddingStart = if (flag) presenter.resources.getDimensionPixelSize(2131100486) else presenter.resources.getDimensionPixelSize(2131100485)
                val binding = presenter.binding
                if (binding != null) {
                    val recyclerView = binding.recyclerView
                    recyclerView.setPadding(paddingStart, paddingTop, recyclerView.paddingRight, paddingBottom)
                    recyclerView.adapter = presenter.adapter
                    val gridLayoutManager: LinearLayoutManager
                    if (flag) {
                        val spanCount = recyclerView.resources.getDimensionPixelSize(2131099732)
                        val context = presenter.requireContext()
                        gridLayoutManager = WrapContentGridLayoutManager(context, spanCount)
                    } else {
                        // List mode for this owner is likewise a vertical LinearLayoutManager that
                        // is not reversed.
                        gridLayoutManager = LinearLayoutManager(presenter.requireContext(), 1, false)
                    }
                    recyclerView.layoutManager = gridLayoutManager
                    recyclerView.setHasFixedSize(true)
                    recyclerView.clipToPadding = false
                }
            }
        }
    }
}
