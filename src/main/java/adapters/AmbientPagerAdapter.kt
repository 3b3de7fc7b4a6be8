package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fragment.support.AmbientOwner
import app.fragment.support.MixPresenter

/** MainAmbientFragment's two pages: the ambient sound list (AmbientOwner) and its second variant (MixPresenter). */
class AmbientPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, val kind: Int) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) AmbientOwner() else MixPresenter()
}
