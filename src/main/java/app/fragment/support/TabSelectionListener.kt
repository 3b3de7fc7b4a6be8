/*
 * Swaps two RecyclerViews on tab selection. Tab 0 stores 0 in selectedTab, fades job in and fades
 * levels out; tab 1 stores 1 and does the reverse.
 */
package app.fragment.support

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.project.rbxproject.Fragments.MainAmbientFragment

class TabSelectionListener(val fragment: MainAmbientFragment) : TabLayout.OnTabSelectedListener {
  override fun onTabReselected(tab: TabLayout.Tab?) {

  }

  override fun onTabSelected(tab: TabLayout.Tab?) {
    // A null tab or any other position fades job in but leaves selectedTab unchanged.
    when(tab?.position){
      0 -> {
        fragment.viewModel.selectedTab.value = 0
        // The !! throws NullPointerException when binding or the view is null, such as after the
        // view is destroyed.
        MainAmbientFragment.fadeInRecycler(fragment, (fragment.binding?.job as RecyclerView?)!!)
        MainAmbientFragment.fadeOutRecycler(fragment, (fragment.binding?.levels as RecyclerView?)!!)
      }
      1 -> {
        fragment.viewModel.selectedTab.value = 1
        MainAmbientFragment.fadeInRecycler(fragment, (fragment.binding?.levels as RecyclerView?)!!)
        MainAmbientFragment.fadeOutRecycler(fragment, (fragment.binding?.job as RecyclerView?)!!)
      }
      else -> {
        MainAmbientFragment.fadeInRecycler(fragment, (fragment.binding?.job as RecyclerView?)!!)
        MainAmbientFragment.fadeOutRecycler(fragment, (fragment.binding?.levels as RecyclerView?)!!)
      }
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {

  }
}
