/*
 * Handles breathwork screen events by kind: duration, count and timer values update the timer and
 * count text, while item clicks open the premium prompt, navigate to the player or show a
 * breathwork dialog. Text updates go through the fragment's nullable binding, so they are dropped
 * once the view is gone. The timerEnabled value in the fragment's view model decides whether the
 * timer text shows the running time or the fixed duration.
 */
package app.fragment.support

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.bell.BreathworkDialog
import app.breathing.BreathworkAdapterObject
import app.breathing.PremiumCheck
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.Fragments.BreathworkFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import app.playback.PrefsHelper

class ClickHandler(private val fragment: BreathworkFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val title = p1 as String
                // The title is also kept in the view model so that kind 3 can put it back once the
                // timer stops.
                fragment.viewModel.durationText.value = title
                fragment.binding?.timerText?.text = title
            }
            1 -> {
                val count = p1 as String?
                fragment.binding?.countText?.text = count.toString()
            }
            2 -> {

                val duration = p1 as String?
                val value = fragment.viewModel.timerEnabled.value
                // The duration is shown only when timerEnabled is false; a true or null value
                // leaves the text alone.
                if (value == false)
                    fragment.binding?.timerText?.text = duration.toString()

            }
            3 -> {
                val isTimerActive = p1 as Boolean
                if (!isTimerActive)
                    fragment.binding?.timerText?.text = fragment.viewModel.durationText.value
            }
            4 -> {
                var duration = p1 as String?

                val value = fragment.viewModel.timerEnabled.value
                if (value == true)
                    fragment.binding?.timerText?.let {
                        // "H:M:S" is shown as e.g. "1h 2m 3s"
                        val parts = duration!!.split(":")
                        if (parts.size == 3) {
                            val h = parts[0].toIntOrNull() ?: 0
                            val m = parts[1].toIntOrNull() ?: 0
                            val s = parts[2].toIntOrNull() ?: 0

                            val result = mutableListOf<String>()
                            if (h > 0) result += "${h}h"
                            if (m > 0 || (h > 0 && s > 0)) result += "${m}m"
                            if (s > 0 || result.isEmpty()) result += "${s}s"
                            duration = result.joinToString(" ")
                        }

                        it.text = duration
                    }
                else {
                    fragment.binding?.timerText?.text =
                        PrefsHelper.getCachedTitle(fragment.requireContext())
                }
            }
            5 -> {
                var breathWorkInfo = p1 as BreathworkAdapterObject
                val isNotLocked = !PremiumCheck.isPremium();
                // Locked items open the purchase prompt only for non-premium users; otherwise the
                // item at selectedIndex, not the clicked object, supplies the mode name and
                // sequences handed to the view model.
                if (isNotLocked && fragment.items[fragment.selectedIndex].isLocked) {
                    val main = fragment.activity as? MainActivity
                    main?.showPromptSheet(
                        "Breathwork",
                        "Breathwork",
                        "Breathwork ${breathWorkInfo.breathworkName}"
                    )
                } else {
                    fragment.viewModel.breathMode = BreathworkFragment.getModeName(fragment.selectedIndex)

                    (fragment.activity as? MainActivity)?.let {
                        it.fadeOutView(it.findViewById<BottomNavigationView>(R.id.bottomNavigation))
                    }
                    fragment.viewModel.selectedSequences.value =
                        fragment.items[fragment.selectedIndex].listOfBreathingExerciseSequences

                    val fragmentToNav = fragment.findNavController()
                    // Navigation is skipped while the current destination is Billing.
                    if (fragmentToNav.currentDestination?.id == R.id.Billing){
                        return
                    }
                    else{
                        fragmentToNav.navigate(R.id.nav_id_homepager, null)
                    }
                }
            }
            else -> {
                // Other kinds open a BreathworkDialog, titled with the mode name for
                // selectedIndex, in the child fragment manager.
                val btn = p1 as BreathworkAdapterObject
                val breathWorkTitle = BreathworkFragment.getModeName(fragment.selectedIndex)
                var dialog = BreathworkDialog()
                val bundle = Bundle().apply {
                    putString("breathworkTitle", breathWorkTitle)
                }
                dialog.arguments = bundle
                dialog.show(fragment.childFragmentManager, dialog.tag)
            }
        }
    }
}
