package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fragment.support.FrequencyFragment
import app.fragment.support.SolfeggioFragment

/** The beat library's two pages: the chosen genre's or frequency's beats, then its description. */
class BeatPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) SolfeggioFragment() else FrequencyFragment()
}
