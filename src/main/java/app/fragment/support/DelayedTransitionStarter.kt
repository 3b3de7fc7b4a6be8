/*
 * Waits 2000 ms, then starts an 800 ms transition on the background of the binding's c view.
 */
package app.fragment.support

import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import com.project.rbxproject.Fragments.OnBecomePremiumFragment
import kotlinx.coroutines.delay

class DelayedTransitionStarter(private val fragment: OnBecomePremiumFragment) {
    suspend fun run() {
        delay(2000)

        val bg = fragment.binding?.let { (it.c as ImageView).background }
        // Skipped when binding is null or the background is not a TransitionDrawable.
        val td = bg as? TransitionDrawable
        td?.startTransition(800)
    }
}
