/*
 * Feeds observed values into HomeFragment's fields and views, with the integer given at
 * construction choosing one branch for the instance. Cases 0 and 2 write the fragment's
 * isRefreshing flag, and the pricing and mix-selection branches read it, so the order in which
 * those observers fire decides whether the offer appears and whether a selected mix opens. The
 * recent-activities and reload branches act on request flags held by the player and recent view
 * models, clearing each flag after acting so a request is handled once. Every branch casts p1 with
 * as, so an instance attached to data of another type throws at the cast.
 */
package app.fragment.support

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.BeatFilter
import app.breathing.ExerciseConstants
import app.mixes.remote.RemoteMixObject
import app.mixes.remote.RemoteMixObjectData
import app.subscription.SubscriptionPricing
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.Fragments.HomeFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Observer callbacks for [HomeFragment] (flag updates, pricing, remote mixes, recent activities,
 * remote mix selection), chosen by [_action].
 */
class HomeFragmentCallback(val _fragment: HomeFragment, val _action: Int) : (Any?) -> Unit {
    /**
     * Nothing limits the action value: any number other than 0 to 5 falls to the last branch,
     * which handles a selected remote mix.
     */
    override fun invoke(p1: Any?) {
        when (_action) {
            0 -> {
                // The same Boolean goes into isRefreshing and into the decoration's filterEnabled,
                // and the decoration is redrawn only when that value actually changes, not on
                // every emission.
                val downloaded = p1 as Boolean
                _fragment.isRefreshing = downloaded
                _fragment.itemDecoration?.let { decoration ->
                    if (decoration.filterEnabled != downloaded) {
                        decoration.filterEnabled = downloaded
                        decoration.notifyDataSetChanged()
                    }
                }
            }
            1 -> {
                // Null pricing, or isRefreshing being set, leaves the offer views as they were.
                val pricingInfo = p1 as SubscriptionPricing?
                if (pricingInfo != null && !_fragment.isRefreshing) {
                    try {
                        // Savings compare twelve monthly payments with one yearly price: parsed
                        // values of 10 and 60 give (120 - 60) * 100 / 120 = 50, shown as "Save
                        // 50%".
                        val monthlyNormalPrice =
                            HomeFragment.parseDigits(pricingInfo.monthlyPrice)
                                .multiply(BigDecimal(12))
                        val yearlyDiscountedPrice =
                            HomeFragment.parseDigits(pricingInfo.yearlyPrice)

                        // Scale 0 with HALF_UP rounds to a whole percent; a monthly price that
                        // parses to zero makes this division throw, and the catch below then hides
                        // the offer views.
                        val savingsPercentage =
                            monthlyNormalPrice.subtract(yearlyDiscountedPrice)
                                .multiply(BigDecimal(100))
                                .divide(monthlyNormalPrice, 0, RoundingMode.HALF_UP)

                        // The shown figure never exceeds 90, so monthly 10 against yearly 0, which
                        // computes to 100, still reads "Save 90%".
                        val percentageText =
                            "Save ${savingsPercentage.coerceAtMost(BigDecimal(90))}%"

                        // Without a binding nothing is updated and the price computation is simply
                        // dropped.
                        _fragment.binding?.let { binding ->
                            val views = binding.specialOfferViews
                            views.secondState.text = percentageText
                            views.firstState.visibility = View.VISIBLE
                            views.sink.apply {
                                visibility = View.VISIBLE
                                text =
                                    if (pricingInfo.isYearlyFreeTrialAvailable)
                                        "Start 7-day free trial"
                                    else
                                        "Upgrade to premium"
                            }
                            binding.priceNote.visibility = View.VISIBLE
                        }
                    } catch (ex: Exception) {
                        // Any failure while parsing, computing or updating is logged and recorded
                        // to Crashlytics, then the offer card, its button and the price note are
                        // hidden so no half-filled offer stays on screen.
                        FirebaseCrashlytics.getInstance().apply {
                            log("Error updating HomeFragment Prices: ${ex.message}")
                            recordException(ex)
                        }
                        _fragment.binding?.let { binding ->
                            val views = binding.specialOfferViews
                            views.firstState.visibility = View.GONE
                            views.sink.visibility = View.GONE
                            binding.priceNote.visibility = View.GONE
                        }
                    }
                }
            }
            2 -> {
                // Writes the same flag as case 0 but leaves the decoration alone.
                val loading = p1 as Boolean
                _fragment.isRefreshing = loading
            }
            3 -> {
                // A null response is ignored.
                val response = p1 as RemoteMixObject?
                response?.let {
                    try {
                        val mixes = it.mixes
                        // Brainwaves are reloaded only when the received list differs from the
                        // fragment's mixList, while the recent adapter is given the latest list on
                        // every response.
                        if (_fragment.mixList != mixes) {
                            _fragment.loadBrainwaves(mixes)
                        }
                        _fragment.recentAdapter?.selectedValue = mixes
                        if (_fragment.showMixes) {
                            // showMixes is a one-shot request; clearing it before scrolling keeps
                            // later responses from scrolling again.
                            _fragment.showMixes = false
                            val target = _fragment.binding?.mixesAnchor
                            val scrollViewLocation = IntArray(2)
                            val targetLocation = IntArray(2)
                            _fragment.binding?.scrollView?.getLocationOnScreen(scrollViewLocation)
                            target?.getLocationOnScreen(targetLocation)
                            // Both positions are screen coordinates, so their y difference is the
                            // anchor's offset below the scroll view's top edge; an anchor at y 900
                            // under a scroll view at y 200 scrolls to 700.
                            val relativeTop = targetLocation[1] - scrollViewLocation[1]
                            _fragment.binding?.scrollView?.smoothScrollTo(0, relativeTop)
                        }
                    } catch (ex: ClassCastException) {
                        // Only a ClassCastException is caught, and it is only logged.
                        val errorMessage = "createMixesRecyclerview: ${ex.message}"
                        Log.d(_fragment.TAG, errorMessage)
                    }
                }
            }
            4 -> {
                val activities = p1 as ArrayList<RecentActivityBeat>
                _fragment.recentActivities = activities
                // A pending refresh starts refreshAll on the Default dispatcher and the flag is
                // cleared right away, before that work finishes.
                if (_fragment.playerViewModel.refreshRequested.value == true) {
                    _fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                        refreshAll(_fragment, activities)
                    }
                    _fragment.playerViewModel.refreshRequested.value = false
                }

                // This save request and the isUpdating check below are independent, so one
                // emission can save the list twice.
                if (_fragment.recentViewModel.saveRequested.value == true) {
                    _fragment.saveRecentActivities(activities)
                    _fragment.recentViewModel.saveRequested.value = false
                }

                if (!_fragment.isUpdating) {
                    _fragment.saveRecentActivities(activities)
                }

                // The recent section and mixesEmptyState follow the same rule: hidden for an empty
                // list, shown otherwise.
                if (activities.isEmpty()) {
                    _fragment.binding?.recentSection?.visibility = View.GONE
                    if (_fragment.binding?.mixesEmptyState?.visibility == View.VISIBLE) {
                        _fragment.binding?.mixesEmptyState?.visibility = View.GONE
                    }
                } else {
                    _fragment.binding?.recentSection?.visibility = View.VISIBLE
                    if (_fragment.binding?.mixesEmptyState?.visibility == View.GONE) {
                        _fragment.binding?.mixesEmptyState?.visibility = View.VISIBLE
                    }
                }
                // Only the five newest entries are kept
                if (activities.size > 5) {
                    // Items from index 5 on are deleted through the view model; with 7 items,
                    // indices 5 and 6 are deleted.
                    for (i in 5 until activities.size) {
                        _fragment.recentViewModel.delete(activities[i])
                    }
                }
            }
            5 -> {
                // Only an explicit true acts; null or false do nothing, and nothing is saved until
                // case 4 has set recentActivities, though the reload flag is still cleared.
                if ((p1 as Boolean?) == true) {
                    _fragment.recentActivities?.let { _fragment.saveRecentActivities(it) }
                    _fragment.playerViewModel.reloadRequested.value = false
                }
            }
            else -> {
                val mix = p1 as RemoteMixObjectData
                // Nothing happens once the fragment is detached.
                if (_fragment.isAdded) {
                    // While isRefreshing is set, a mix containing any sound id found in savedItems
                    // stops here, so it neither opens nor enters recent activity.
                    if (_fragment.isRefreshing) {
                        val sounds = mix.ambientSoundsData
                        if (sounds != null) {
                            for (i in sounds.indices) {
                                if (sounds[i].soundId in _fragment.savedItems) {
                                    val mainActivity = _fragment.activity as? MainActivity
/* Kept in a comment, unchanged, until MainActivity has handleSavedMix and mainViewModel.isActive; then drop the comment marks.
                                    if (mainActivity != null && mainActivity.mainViewModel.isActive.d() == true) {
                                        mainActivity.handleSavedMix()
                                    }
*/
                                    return
                                }
                            }
                        }
                    }

                    // With isRefreshing off, a mix holding any breathwork sound, or whose
                    // brainwave title names a premium beat, shows the prompt sheet instead of
                    // opening; with the flag set this check is skipped.
                    if (!_fragment.isRefreshing) {
                        val shouldShowPrompt =
                            mix.ambientSoundsData?.any { ambientSoundsItem ->
                                ambientSoundsItem.soundId in ExerciseConstants.breathworkNames
                            } == true || BeatFilter.beats.any {
                                it.name == mix.brainwaveData?.title && it.isPremium
                            }
                        if (shouldShowPrompt) {
                            (_fragment.activity as? MainActivity)?.showPromptSheet("Home Fragment", "Remote Mixes", "Remote Mixes ${mix.title}")
                            return
                        }
                    }

                    // The recent entry, tagged with true and the mix id's hash or 0 for a null id,
                    // is added on the IO dispatcher while showRemoteMix runs at once on the
                    // calling thread, so the mix opens without waiting for that work.
                    _fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val beat = RecentActivityBeat(
                            mix.title!!,
                            "Mix",
                            0f,
                            0f,
                            Math.random().toInt(),
                            "Remote Mix",
                            false,
                            1,
                            null,
                            emptyList(),
                            Pair(true, mix.id?.hashCode() ?: 0)
                        )
                        beat.itemPosition = 0
                        _fragment.addRecentActivity(beat)
                    }
                    (_fragment.activity as? MainActivity)?.showRemoteMix(mix)
                }
            }
        }
    }
}
