/*
 * Runs one suspended switch of the breathwork page: hide the pager, dim the background, wait,
 * change the picture, then bring the pager back on the selected page. The tabs stay locked out
 * until the very end, when isSelecting is cleared and enableTabs is called.
 */
package app.fragment.support

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.project.rbxproject.Fragments.BreathworkFragment
import kotlinx.coroutines.delay

// Fades the background out, swaps in the image for the selected index and fades it back in
suspend fun BreathworkCycleCoroutine(fragment: BreathworkFragment) {
    fragment.hidePager(fragment.binding?.pager)
    val binding = fragment.binding
    if (binding != null) {
        val image = binding.backgroundImage
        val animation: Animation = AlphaAnimation(1.0f, 0.5f)
        animation.duration = 300L
        image.startAnimation(animation)
        // The animation does not keep its end value, so alpha is set directly to hold the image
        // dimmed after the 300 ms run.
        image.alpha = 0.5f
    }
    // binding is read again after this suspension because the view may be gone by then; each later
    // step is skipped on null.
    delay(300L)
    val index = fragment.selectedIndex
    val icons = fragment.iconResIds
    // Index wraps over the icon list: with 4 icons, index 5 shows icons[1]. An empty list would
    // divide by zero.
    fragment.setBackgroundImage(icons[index % icons.size])
    val binding2 = fragment.binding
    if (binding2 != null) {
        val image = binding2.backgroundImage
        val animation: Animation = AlphaAnimation(0.5f, 1.0f)
        animation.duration = 300L
        image.startAnimation(animation)
        image.alpha = 1.0f
    }
    val binding3 = fragment.binding
    if (binding3 != null) {
        fragment.fadeInView(binding3.pager)
    }
    val binding4 = fragment.binding
    if (binding4 != null) {
        binding4.pager.setCurrentItem(fragment.selectedIndex, false)
    }
    fragment.updateTabIcons(fragment.selectedIndex)
    fragment.isSelecting = false
    fragment.enableTabs()
}
