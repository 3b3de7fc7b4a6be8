/*
 * Applies a new exercise list to BreathworkFragment. It works in steps: store the list on the
 * fragment, diff it into the adapter by name, rebuild one dot tab per entry, fade the tabs in,
 * start BreathworkCycleCoroutine, set the enabled state of the previous and next buttons from
 * selectedIndex, and copy view model values into fragment fields. The adapter and tab steps are
 * skipped when the adapter or binding is null.
 */
package app.fragment.support

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.breathing.BreathworkAdapterObject
import com.project.rbxproject.Fragments.BreathworkFragment
import com.project.rbxproject.R
import kotlinx.coroutines.launch

/**applies a new exercise list: diffs it into the adapter, rebuilds the dot tabs and re-registers the view model observers*/
internal fun tabUpdateCoroutine(
    fragment: BreathworkFragment,
    newList: List<BreathworkAdapterObject>
) {
    // The list is stored on the fragment before the adapter is updated. The fragment's own items
    // therefore reflect newList even when there is no adapter.
    fragment.items = newList
    fragment.adapter?.let { adapter ->
        val oldList = adapter.items
        // Two items are the same when their breathworkName matches, and their contents are the
        // same when they are equal. Example: for two lists with the same names in the same order
        // and equal elements, no change is sent to the adapter.
        val diffUtilCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                (oldList[oldPosition] as BreathworkAdapterObject).breathworkName == newList[newPosition].breathworkName
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldList[oldPosition] == newList[newPosition]
        }
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        // The adapter must hold the new list before dispatchUpdatesTo. Otherwise the notified
        // positions would be bound to the old data.
        adapter.items = newList
        diffResult.dispatchUpdatesTo(adapter)
    }
    fragment.binding?.let { dp ->
        dp.tabs.removeAllTabs()
        // Creates one tab per entry. Only the tab at selectedIndex gets filled_circle, and every
        // other tab gets empty_circle.
        for (i in newList.indices) {
            val tab = dp.tabs.newTab()
            val tabView = LayoutInflater.from(fragment.context).inflate(R.layout.tab_dot, null)
            tabView.findViewById<ImageView>(R.id.tabIcon).setImageResource(
                if (i == fragment.selectedIndex) R.drawable.filled_circle else R.drawable.empty_circle
            )
            tab.customView = tabView
            dp.tabs.addTab(tab)
        }
        // Selects the tab at selectedIndex. An index with no tab returns null from getTabAt.
        dp.tabs.selectTab(fragment.binding?.tabs?.getTabAt(fragment.selectedIndex))
        dp.tabs.addOnTabSelectedListener(TabSelectListener(fragment))
        val margin = 6
        val marginLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // All tab views receive this same LayoutParams instance, which has 6 on the left and right
        // and 0 on the top and bottom.
        marginLayoutParams.setMargins(margin, 0, margin, 0)
        val tabCount = dp.tabs.tabCount
        for (index in 0 until tabCount) {
            dp.tabs.getTabAt(index)?.customView?.layoutParams = marginLayoutParams
        }
    }
    fragment.binding?.tabs?.let { fragment.fadeInView(it) }
    val previousSelectedIndex = fragment.selectedIndex
    fragment.isSelecting = true
    fragment.selectedIndex = previousSelectedIndex
    // The cycle runs in the view lifecycle scope, so it is cancelled when the fragment's view is
    // destroyed. isSelecting is set to true before the cycle starts.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        BreathworkCycleCoroutine(fragment)
    }
    // At the first entry (index 0), the previous button is disabled and its icon is dimmed to 0.4
    // alpha. Any other index restores full alpha.
    if (fragment.selectedIndex == 0) {
        fragment.binding?.previousButton?.isEnabled = false
        fragment.binding?.previousIcon?.alpha = 0.4f
    }
    else {
        fragment.binding?.previousButton?.isEnabled = true
        fragment.binding?.previousIcon?.alpha = 1.0f
    }
    // Index 5 is the sixth and last entry that loadBreathPatterns returns, so the next button is
    // disabled and dimmed there.
    if (fragment.selectedIndex == 5) {
        fragment.binding?.nextButton?.isEnabled = false
        fragment.binding?.nextIcon?.alpha = 0.4f
    }
    else {
        fragment.binding?.nextButton?.isEnabled = true
        fragment.binding?.nextIcon?.alpha = 1.0f
    }
    // Each observer copies its LiveData value into the matching field on the fragment, so the
    // fragment keeps the latest mode, count, tab and phase while its view is alive.
    fragment.viewModel.currentMode.observe(fragment.viewLifecycleOwner, Observer { mode ->
        fragment.currentMode = mode
    })
    fragment.viewModel.currentCount.observe(fragment.viewLifecycleOwner, Observer { counter ->
        fragment.currentCount = counter
    })
    fragment.viewModel.currentTab.observe(fragment.viewLifecycleOwner, Observer { tab ->
        fragment.currentTab = tab
    })
    fragment.viewModel.currentPhase.observe(fragment.viewLifecycleOwner, Observer { phase ->
        fragment.currentPhase = phase
    })
}
