/*
 * Packs a callback into a Runnable so it can be posted and run later. The constructor stores an
 * integer kind plus an untyped target and argument, and run switches on the kind to cast them and
 * act. Kind 8 marks premium after a customer-info result, kind 22 attaches a blur to a list item,
 * kind 24 fades in two layouts, and kind 25 opens a feature or sheet chosen by the offer shown.
 * Any other kind does nothing.
 */
package app.receiver

import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.ambient.listener.BeatViewHolder2
import app.ambient.listener.TrackAdapter
import app.bell.BellSettingsFragment
import app.bell.BreathingSheetFragment
import app.breathing.PremiumCheck
import blur.RenderBlur
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.MainActivity
import com.project.rbxproject.premium.PremiumActivityFragment
import com.revenuecat.purchases.CustomerInfo
import strings.StringDecoder

/**
 * Runs one of several small callbacks, chosen by kind. Each kind casts target and argument to its own
 * types, so a mismatched pair fails with ClassCastException when the runnable runs, not when it is
 * built. The first commit's copy also carried the kinds R8 had merged in from libraries (media3's
 * player and extractor internals, Firebase App Check, Performance and Crashlytics internals, Guava's
 * cache, RevenueCat's dispatcher and billing wrapper, datatransport, profileinstaller, a font
 * callback); those come from the libraries themselves.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Only kind 25 catches anything: an IllegalStateException from showing a dialog fragment is
     * reported to Crashlytics instead of crashing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            8 -> {
                val activity = target as MainActivity
                val info = argument as CustomerInfo
                // Work is skipped if the activity is closing or the customer has no active
                // entitlement. An empty active set leaves premium state as it was, because it is
                // never set to false here.
                if (!activity.isFinishing && !activity.isDestroyed && !info.entitlements.active.isEmpty()) {
                    PremiumCheck.setPremium(activity, true)
                    activity.billingManager.setActive(true)
                    val analyticsLogger = activity.analyticsLogger
                    // A null analyticsLogger skips only the event; premium and billing state are
                    // still set.
                    analyticsLogger?.logEvent(StringDecoder.decode(-171025002959068L))
                }
            }
            22 -> {
                val trackAdapter = target as TrackAdapter
                val holder = argument as BeatViewHolder2
                // The host is cast to a nullable Context and then forced with !!, so a null host
                // throws NullPointerException before the blur is built.
                val context = trackAdapter.host as Context?
                val blur = RenderBlur(context!!)
                // The blur view samples holder.blurRoot as its source and blurs it with radius 7.
                holder.blurView.setupWith(holder.blurRoot, blur).setBlurRadius(7.0f)
            }
            24 -> {
                val titleContainer = target as ConstraintLayout
                val view = argument as ConstraintLayout
                // Both fades start only if the title container is still attached to a window. The
                // second view's attachment is not checked.
                if (titleContainer.isAttachedToWindow) {
                    // Both animations go to full opacity over 500 ms and start together, so they
                    // run in parallel from each view's current alpha.
                    titleContainer.animate().alpha(1f).setDuration(500L).start()
                    view.animate().alpha(1f).setDuration(500L).start()
                }
            }
            25 -> {
                val activity = target as MainActivity
                val fragment = argument as PremiumActivityFragment
                // Liveness is checked first. The branches are then tried in order and at most one
                // runs; each requires a non-premium user and compares offerTitle with a decoded
                // string.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The first branch also needs offerSubtitle to equal one of two decoded
                    // strings. A matching title with any other subtitle falls through to the later
                    // branches.
                    if (!PremiumCheck.isPremium() && fragment.offerTitle == StringDecoder.decode(-294642751672540L)
                        && (fragment.offerSubtitle == StringDecoder.decode(-294685701345500L)
                                || fragment.offerSubtitle == StringDecoder.decode(-294758715789532L))) {
                        activity.openPendingFeature()
                    } else if (!PremiumCheck.isPremium() && fragment.offerTitle == StringDecoder.decode(-294836025200860L)) {
                        // Showing a dialog after the fragment manager has saved state throws, so
                        // this is checked again just before the show.
                        if (!activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                            try {
                                val fragment2 = BellSettingsFragment()
                                val bundle = Bundle()
                                bundle.putBoolean("openFadeOutSoundsBottomSheet", true)
                                fragment2.arguments = bundle
                                // The tag passed is the new fragment's own tag, which is null
                                // until it has been added.
                                fragment2.show(activity.supportFragmentManager, fragment2.tag)
                            } catch (e: IllegalStateException) {
                                // A failed show is recorded as a non-fatal report and otherwise
                                // ignored, so no sheet appears.
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    } else if (!PremiumCheck.isPremium() && fragment.offerTitle == StringDecoder.decode(-294960579252444L)
                        && !activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                        try {
                            val sheet = BreathingSheetFragment()
                            sheet.show(activity.supportFragmentManager, sheet.tag)
                        } catch (e: IllegalStateException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
        }
    }
}
