package app.holder

import app.onboarding.ui.ReviewObject
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import util.ListenerEvent

// kind 0 is the listener event built from a holder; any other kind dispatches a new event through the adapter.
class TabTitleBinder(
    val titles: List<*>?,
    val kind: Int
) : ListenerEvent, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Always builds a kind 0 binder that carries the given titles.
     */
    constructor(
        holder: AmbientSoundViewHolder?,
        titles: List<*>?
    ) : this(titles, 0)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val view = o as NoopShowListener
                view.javaClass
                return
            }
            else -> {
                val view = o as BreathworkPagerAdapter
                val cvView: AmbientSoundViewHolder = view.currentHolder()
                // The binder passed along is kind 0, built from the adapter's current holder, and
                // keeps this binder's titles.
                view.dispatch(cvView, 27, TabTitleBinder(cvView, titles))
                return
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // titles must be non-null, and the element at position must be a ReviewObject, or this
        // throws.
        tab.text = (titles!![position] as ReviewObject).name
    }
}
