/*
 * Runs as a coroutine body that switches the breathwork page. It hides the pager and dims the
 * content, swaps the background, then restores the content and pager on the selected page.
 */
package app.fragment.support

import android.view.animation.AlphaAnimation
import com.project.rbxproject.Fragments.BreathworkFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BreathworkPageCycle(val fragment: BreathworkFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        fragment.hidePager(fragment.binding?.viewPager)

        fragment.binding?.contentView?.apply {
            startAnimation(AlphaAnimation(1f, 0.5f).apply { duration = 300 })
            alpha = 0.5f
        }

        // Waiting as long as the 300 ms dim animation means the background swaps while the content
        // is dimmed.
        delay(300)

        // The modulo wraps the index onto the icon list: index 5 with 4 icons picks icon 1.
        fragment.setBackgroundImage(fragment.iconResIds[fragment.selectedIndex % fragment.iconResIds.size])

        fragment.binding?.contentView?.apply {
            startAnimation(AlphaAnimation(0.5f, 1f).apply { duration = 300 })
            alpha = 1f
        }

        fragment.binding?.viewPager?.let {
            fragment.fadeInView(it)
        }

        fragment.binding?.viewPager?.setCurrentItem(fragment.selectedIndex, false)

        fragment.updateTabIcons(fragment.selectedIndex)
        // Selection is cleared and the tabs are re-enabled only after the pager shows the new
        // page.
        fragment.isSelecting = false
        fragment.enableTabs()
    }
}
