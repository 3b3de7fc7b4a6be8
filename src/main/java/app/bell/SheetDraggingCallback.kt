/*
 * Keeps a bottom sheet draggable only while a drag is under way. When the sheet settles collapsed
 * or hidden, it reports that to the playback view model.
 */
package app.bell

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetDraggingCallback(
    private val behavior: BottomSheetBehavior<*>,
    private val fragment: MixSheetDialog
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // Hidden and collapsed both pass false to isSheetExpanded.i.
            BottomSheetBehavior.STATE_HIDDEN,
            BottomSheetBehavior.STATE_COLLAPSED -> {
                behavior.isDraggable = false
                fragment.playbackViewModel.isSheetExpanded.postValue(false)
            }
            BottomSheetBehavior.STATE_DRAGGING -> {
                behavior.isDraggable = true
            }
            else -> {
                behavior.isDraggable = false
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) { /* not used */ }
}
