package app.database

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/** View binding of the reviews screen (layout listeners); kind tells which layout it came from. */
class ListenersBinding(
    val rootLayout: ConstraintLayout,
    val button: MaterialButton,
    val tabLayout: TabLayout,
    val pager: ViewPager2,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
