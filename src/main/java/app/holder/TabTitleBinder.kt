package app.holder

import app.onboarding.ui.ReviewObject
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

// Names each review tab after its reviewer. (R8 had merged media3 listener-event lambdas into this
// class under other kinds; the real media3 library supplies those.)
class TabTitleBinder(
    val titles: List<*>?,
    val kind: Int
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // titles must be non-null, and the element at position must be a ReviewObject, or this
        // throws.
        tab.text = (titles!![position] as ReviewObject).name
    }
}
