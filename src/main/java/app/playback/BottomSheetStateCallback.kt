/*
 * Bottom sheet callback that keeps the sheet from staying hidden. In BottomSheetBehavior, state 5
 * is STATE_HIDDEN and 4 is STATE_COLLAPSED, so a hide turns into a collapse.
 */
package app.playback

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics

class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == 5) {
            try {
                BottomSheetBehavior.from(bottomSheet).state = 4
            } catch (e: Exception) {
                // Errors from finding or setting the behavior go to Crashlytics and do not escape
                // the callback.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
