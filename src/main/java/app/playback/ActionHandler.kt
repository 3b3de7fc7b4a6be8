/*
 * Dispatches a callback to one of seven behaviours chosen by the type code. The primary and
 * secondary fields hold the values captured when the handler was built, and arg holds what the
 * caller passes in. Each branch casts these to the types it expects, so a value of the wrong type
 * makes the cast throw. Branches either update state directly or launch a job in a lifecycle
 * scope, and invoke returns Unit whatever the type.
 */
package app.playback

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.database.BeatDao
import app.database.BeatDaoTask
import app.fragment.support.ApplyOptionJob
import app.fragment.support.ApplySelectionJob
import app.fragment.support.CustomBeatsFragment
import app.fragment.support.OptionsFragment
import app.fragment.support.RefreshHomeJob
import app.fragment.support.SelectionFragment
import app.items.ItemResult
import app.timer.TimerBreathworkFragment
import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import strings.StringDecoder

class ActionHandler(
    val type: Int,
    val primary: Any?,
    val secondary: Any?
) : (Any?) -> Any? {

    /**
     * Builds a type 1 handler, so the key lands in primary and the activity in secondary, as that
     * branch reads them.
     */
    constructor(activity: MainActivity, key: String) : this(1, key, activity)

    override fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                val customerInfo = arg as CustomerInfo
                val args = primary as MutableSet<String>
                val activity = secondary as MainActivity
                // Only entitlements whose ids are not yet in the set trigger the writes, and each
                // is then added, so a later call with the same customer info changes nothing; with
                // active ids a and b and a already in the set, only b is written and the set
                // becomes a and b.
                for ((id, ent) in customerInfo.entitlements.active) {
                    if (id !in args) {
                        PrefsHelper.setCachedActive(activity, true)
                        activity.billingManager.setProActive(true)
                        // With several new ids in one call, each overwrites the cached path, so
                        // the last one iterated remains.
                        PrefsHelper.setCachedPath(activity, id)
                        args.add(id)
                    }
                }
            }

            1 -> {
                val result = arg as ItemResult
                val activity = secondary as MainActivity
                val key = primary as String
                // The job runs on the IO dispatcher in the activity's lifecycle scope, so it is
                // cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    ApplyResultJob(activity, key, result)
                }
            }

            2 -> {
                val name = arg as String?
                val fragment = primary as TimerBreathworkFragment
                val defaultName = secondary as String
                if (!fragment.initialSelectionApplied) {
                    // On the first update a stored flag decides between "Custom" and the default entry
                    val context = fragment.requireContext()
                    if (context.getSharedPreferences(StringDecoder.decode(-163968371691740L), 0)
                            .getBoolean(StringDecoder.decode(-164019911299292L), false)
                    ) {
                        fragment.timerBreathworkAdapter.select("Custom")
                    } else {
                        fragment.timerBreathworkAdapter.select(defaultName)
                    }
                    // Setting the flag makes every later call take the else branch and select the
                    // passed name.
                    fragment.initialSelectionApplied = true
                } else {
                    fragment.timerBreathworkAdapter.select(name!!)
                }
            }

            3 -> {
                val value = arg as Int?
                val fragment = primary as SelectionFragment
                val context = secondary as Context
                // Scoped to the view lifecycle, so the job is cancelled when the fragment's view
                // is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    ApplySelectionJob(fragment, value, context)
                }
            }

            4 -> {
                val list = arg as List<*>?
                val fragment = primary as CustomBeatsFragment
                val beat = secondary as SessionCustomBeat
                // Nothing happens for a null list or when no sync is pending.
                if (list != null && fragment.syncPending) {
                    for (item in list) {
                        val candidate = item as SessionCustomBeat
                        // A match needs both id and title equal to the captured beat, and break
                        // stops after the first one, so duplicates are handled once.
                        if (candidate.id == beat.id && candidate.title == beat.title) {
                            val repository = fragment.sessionBeatViewModel.repository
                            // The task is given the repository's DAO before execute, and it
                            // receives the list entry rather than the captured beat.
                            val task = BeatDaoTask(0)
                            task.dao = repository.dao as BeatDao
                            task.execute(candidate)
                            break
                        }
                    }
                }
            }

            5 -> {
                val ready = arg as Boolean
                val fragment = primary as HomeFragment
                val context = secondary as Context
                // False readiness does nothing; only true starts the refresh.
                if (ready) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        RefreshHomeJob(fragment, context)
                    }
                }
            }

            else -> {
                // Every type outside 0 to 5 lands here, including negative codes.
                val value = arg as Int?
                val fragment = primary as OptionsFragment
                val context = secondary as Context
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    ApplyOptionJob(fragment, value, context)
                }
            }
        }
        return Unit
    }
}
