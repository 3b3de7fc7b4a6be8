/*
 * Delivers a LiveData value to one fragment, with kind choosing both the fragment type and how the
 * value is read. Each branch casts target and value to fixed types, so a mismatched pair throws
 * ClassCastException when a value arrives, and an unknown kind does nothing.
 */
package app.bell

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.fragment.support.BeatCustomFragment
import app.fragment.support.SessionDetailFragment
import app.util.StringDecoder
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.Onboarding.ExperienceWithBinauralBeatsFragment
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RecentActivityObserver(
    private val target: Fragment,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            // Kinds 1, 2 and 3 store the incoming list itself on the fragment.
            3  -> (target as SessionDetailFragment).recentBeats = value as ArrayList<RecentActivityBeat>
            2 -> {
                val fragment = target as CustomSessionCreationFragment
                val list     = value as java.util.ArrayList<RecentActivityBeat>
                StringDecoder.decode(-101309093810396L)
                fragment.recentActivities = list
            }
            1 -> (target as BeatCustomFragment).recentActivities = value as ArrayList<RecentActivityBeat>

            4 -> {
                val pair = value as Pair<*, *>
                val fragment = target as HomeFragment
                // Kind 4 reads a Pair whose second item must be a Boolean; both coroutines run in
                // the view lifecycle scope, so they are cancelled when the fragment's view is
                // destroyed.
                if (pair.second as Boolean) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.homeRefreshCoroutine() }
                } else {
                    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.titleSyncCoroutine() }
                }
            }
            5  -> {
                // A null Int is ignored rather than selected.
                val label = value as Int?
                if (label != null) (target as ExperienceWithBinauralBeatsFragment).selectExperience(label)
            }
            // Kind 0 repeats the isPaused labelling of PlaybackSheetFragment and needs its binding
            // to be set, so it must not fire before onCreateView.
            0  -> ((target as PlaybackSheetFragment).binding.fourth as MaterialButton).setText(
                if (value as Boolean) "Resume" else "Pause"
            )
        }
    }
}
