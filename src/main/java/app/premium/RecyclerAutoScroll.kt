package app.premium

import androidx.recyclerview.widget.LinearLayoutManager

import com.project.rbxproject.premium.PremiumActivityFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Scrolls the list horizontally 1 px every 16 ms, about 60 px per second, until the calling scope
 * is cancelled.
 */
suspend fun CoroutineScope.recyclerAutoScroll(fragment: PremiumActivityFragment) {
    val scrollSpeed = 1 // Adjust scroll speed to your preference (1 px per frame)
    val frameDelay = 16L // Approx 60 frames per second
    if (isActive) {
        delay(frameDelay)

        // Cancellation also ends the loop, because delay throws CancellationException.
        while (true) { // Keep scrolling while the scope is active
            fragment.binding?.listView?.let { rv ->
                val lm = rv.layoutManager as LinearLayoutManager
                val firstVisible = lm.findFirstVisibleItemPosition()
                val firstView = rv.findViewHolderForAdapterPosition(firstVisible)?.itemView

                if (firstView != null) {
                    rv.scrollBy(scrollSpeed, 0)

                    // If the first view has moved off-screen to the left, jump to the next position
                    val viewLeft = firstView.left + scrollSpeed
                    // Example: an item 200 px wide whose left edge reaches -201 gives viewLeft
                    // -200, so the list jumps to the next position.
                    if (viewLeft <= -firstView.width) {
                        rv.scrollToPosition(firstVisible + 1)
                    }
                }
            }

            if (isActive) {
                delay(frameDelay) // Continue smooth auto-scroll
            } else {
                break // Exit loop when the scope is no longer active
            }
        }
    }
}
