/*
 * Acts as an observer callback for the main ambient fragment, chosen by variant. Variant 0 takes a
 * Boolean and switches the binding's active image between two drawable resources. Any other
 * variant takes an Int page index, jumps the slots ViewPager2 to it without animation and marks
 * the fragment's data as loaded. Both branches skip the view update when the binding or the view
 * is null.
 */
package app.fragment.support

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.project.rbxproject.Fragments.MainAmbientFragment

class MainAmbientIconObserver(private val fragment: MainAmbientFragment, private val variant: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (variant) {
            0 -> {
                // obj must be a non-null Boolean here, because the cast throws otherwise; the
                // other branch accepts null.
                val bool = obj as Boolean
                if (bool) {
                    val mixPlayerBinding = fragment.binding
                    if (mixPlayerBinding != null) {
                        val active = mixPlayerBinding.active as ImageView?
                        if (active != null) {
                            active.setImageResource(2131165488)
                        }
                    }
                } else {
                    val mixPlayerBinding2 = fragment.binding
                    if (mixPlayerBinding2 != null) {
                        val active = mixPlayerBinding2.active as ImageView?
                        if (active != null) {
                            active.setImageResource(2131165487)
                        }
                    }
                }
                return
            }

            else -> {
                val num = obj as Int?
                if (num != null) {
                    val intValue = num.toInt()
                    val mixPlayerBinding = fragment.binding
                    if (mixPlayerBinding != null) {
                        val slots = mixPlayerBinding.slots as ViewPager2?
                        if (slots != null) {
                            // Passing false jumps straight to the page instead of scrolling
                            // through the pages in between.
                            slots.setCurrentItem(intValue, false)
                        }
                    }
                    // dataLoaded is set whenever an index arrives, even if the binding or pager
                    // was null. A null index leaves it unchanged.
                    fragment.dataLoaded = true
                }
                return
            }
        }
    }
}
