/*
 * Scrolls the premium screen's imageExtra2 list sideways by one pixel per tick until the scope is
 * cancelled, giving continuous horizontal motion.
 */
package app.fragment.support

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.Fragments.PremiumFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun premiumAutoScrollCoroutine(fragment: PremiumFragment, scope: CoroutineScope) {
    while (scope.isActive) {
        delay(16)
        // If the binding or the first visible holder is missing, the tick is skipped and retried
        // after the next delay.
        val rv = fragment.binding?.imageExtra2 as? RecyclerView ?: continue
        val lm = rv.layoutManager as LinearLayoutManager
        var pos = lm.findFirstVisibleItemPosition()
        val first = rv.findViewHolderForAdapterPosition(pos)?.itemView 
            ?: continue

        rv.scrollBy(1,0)
        // once the first visible item has scrolled fully out of view, jump to the next one
        if (first.left + 1 <= -first.width) {
            rv.scrollToPosition(pos + 1)
        }
    }
}
