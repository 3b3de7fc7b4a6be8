/*
 * Handles every tap on the premium screen and routes it by a fixed action code chosen when the
 * listener is built. Panel codes toggle one of four views under the binding's seekBar section and
 * collapse the other three, animating the change. Period codes record the billing period on the
 * fragment, ask it to highlight that period, and restyle the two price cards. Purchase codes check
 * connectivity before starting a purchase. Remaining codes launch external intents, restore
 * purchases through MainActivity, or refresh an installation token and Remote Config values.
 */
package app.fragment.support

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import app.analytics.BillingPeriod
import installations.FirebaseInstallations
import remoteconfig.FirebaseRemoteConfig
import remoteconfig.FirebaseRemoteConfigSettings
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.MainActivity
import strings.StringDecoder
import com.project.rbxproject.Fragments.text
import com.project.rbxproject.Fragments.cardView
import com.project.rbxproject.Fragments.titleView
import com.project.rbxproject.Fragments.seekBar
import com.project.rbxproject.Fragments.cardLayout
import com.project.rbxproject.Fragments.imageOne
import com.project.rbxproject.Fragments.secondCard
import com.project.rbxproject.Fragments.setCardBackgroundColor

/**
 * One instance serves one button: the action code is fixed at construction, so the same fragment
 * usually gets several listeners with different codes.
 */
class PremiumClickListener(
    val fragment: PremiumFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * Every branch reads state from the fragment on each click. Binding access goes through safe
     * calls, so when the binding is null most view updates are skipped. requireContext still
     * throws if the fragment is detached.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.let {
                    // The transition root is the clicked view's grandparent. If that is not a
                    // ViewGroup, the click does nothing at all.
                    val parent = view.parent.parent
                    if (parent is ViewGroup) {
                        // This must run before the visibility changes so the transition can
                        // capture the old layout and animate to the new one.
                        TransitionManager.beginDelayedTransition(parent, null)
                        // This is true when the panel is currently GONE. A GONE panel becomes
                        // VISIBLE, and a VISIBLE or INVISIBLE one becomes GONE.
                        val isSeekBarPanel = it.binding?.seekBar?.seekBar?.visibility == View.GONE
                        it.binding?.seekBar?.seekBar?.visibility = if (isSeekBarPanel) View.VISIBLE else View.GONE
                        // The other three panels are forced closed, so at most one of the four
                        // stays open after a click.
                        it.binding?.seekBar?.cardLayout?.visibility = View.GONE
                        it.binding?.seekBar?.imageOne?.visibility = View.GONE
                        it.binding?.seekBar?.secondCard?.visibility = View.GONE
                    }
                }
            }
            1 -> {
                fragment.let {
                    // The period is stored before highlightPeriod is called, so the fragment's
                    // field already matches when the highlight runs.
                    it.selectedPeriod = BillingPeriod.MONTHLY
                    it.highlightPeriod(BillingPeriod.MONTHLY)

                    val binding = it.binding

                    // If the binding is null, only the period selection above takes effect and the
                    // cards keep their old look.
                    binding?.let {
                        it.cardAlt?.text = StringDecoder.decode(-117007199277276L)
                        it.imageLeft?.text = StringDecoder.decode(-117088803655900L)
                        it.subtitleView?.visibility = View.VISIBLE
                        it.titleView?.visibility = View.VISIBLE
                        // In the monthly state, title and subtitle both show footerText, while the
                        // yearly branches use subtitleText.
                        it.titleView?.text = fragment.footerText
                        it.subtitleView?.text = fragment.footerText

                        // Reset backgrounds & colors
                        it.primaryText?.cardView?.setCardBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131034190)
                        )
                        it.primaryText?.titleView?.setTextColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035035)
                        )

                        it.secondaryText?.cardView?.setCardBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131034190)
                        )
                        it.secondaryText?.titleView?.setTextColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035035)
                        )
                    }
                }
            }
            // Actions 2 and 3 run identical code, so both buttons select and style the yearly
            // period the same way.
            2 -> {
                fragment.let {
                    it.selectedPeriod = BillingPeriod.YEARLY
                    it.highlightPeriod(BillingPeriod.YEARLY)

                    val binding = it.binding

                    binding?.let { t ->
                        t.cardAlt?.text = fragment.buttonText
                        t.imageLeft?.text = fragment.buttonText
                        t.subtitleView?.visibility = View.VISIBLE
                        t.subtitleView?.text = fragment.subtitleText
                        t.titleView?.visibility = View.VISIBLE
                        t.titleView?.text = fragment.subtitleText

                        // Update backgrounds & colors
                        t.primaryText?.cardView?.setCardBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035021)
                        )
                        t.primaryText?.titleView?.setTextColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035030)
                        )

                        t.secondaryText?.cardView?.setCardBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035021)
                        )
                        t.secondaryText?.titleView?.setTextColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035030)
                        )
                    }
                }
            }
            3 -> {
                fragment.let {
                    it.selectedPeriod = BillingPeriod.YEARLY
                    it.highlightPeriod(BillingPeriod.YEARLY)

                    val binding = it.binding

                    binding?.let { t ->
                        t.cardAlt?.text = fragment.buttonText
                        t.imageLeft?.text = fragment.buttonText
                        t.subtitleView?.visibility = View.VISIBLE
                        t.subtitleView?.text = fragment.subtitleText
                        t.titleView?.visibility = View.VISIBLE
                        t.titleView?.text = fragment.subtitleText

                        t.primaryText?.cardView?.setCardBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035021)
                        )
                        t.primaryText?.titleView?.setTextColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035030)
                        )

                        t.secondaryText?.cardView?.setCardBackgroundColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035021)
                        )
                        t.secondaryText?.titleView?.setTextColor(
                            ContextCompat.getColor(fragment.requireContext(), 2131035030)
                        )
                    }
                }
            }
            4 -> {
                StringDecoder.decode(-116324299477212L)
                fragment.let {
                    // Without a connection, the purchase is never started. The message appears
                    // only if the host activity is a MainActivity, but the early return happens
                    // either way.
                    if (!PremiumFragment.isInternetAvailable(fragment.requireContext())) {
                        (fragment.activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-116440263594204L))
                        return
                    }

                    // The trial flag is written before startPurchase runs, so the purchase sees
                    // the value for this button: true for action 4, false for action 5.
                    it.eligibleForTrial = true
                    it.startPurchase()
                }
            }
            5 -> {
                StringDecoder.decode(-116539047842012L)
                fragment.let {
                    if (!PremiumFragment.isInternetAvailable(fragment.requireContext())) {
                        (fragment.activity as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-116655011959004L))
                        return
                    }

                    it.eligibleForTrial = false
                    it.startPurchase()
                }
            }
            6 -> {
                fragment.let {
                    // This is the same accordion pattern as action 0, but here cardLayout is the
                    // panel being toggled.
                    val parent = view.parent.parent
                    if (parent is ViewGroup) {
                        TransitionManager.beginDelayedTransition(parent, null)
                        val isCardLayoutPanel = it.binding?.seekBar?.cardLayout?.visibility == View.GONE
                        it.binding?.seekBar?.cardLayout?.visibility = if (isCardLayoutPanel) View.VISIBLE else View.GONE
                        it.binding?.seekBar?.seekBar?.visibility = View.GONE
                        it.binding?.seekBar?.imageOne?.visibility = View.GONE
                        it.binding?.seekBar?.secondCard?.visibility = View.GONE
                    }
                }
            }
            7 -> {
                fragment.let {
                    // This is the same accordion pattern, toggling imageOne.
                    val parent = view.parent.parent
                    if (parent is ViewGroup) {
                        TransitionManager.beginDelayedTransition(parent, null)
                        val isImageOnePanel = it.binding?.seekBar?.imageOne?.visibility == View.GONE
                        it.binding?.seekBar?.imageOne?.visibility = if (isImageOnePanel) View.VISIBLE else View.GONE
                        it.binding?.seekBar?.cardLayout?.visibility = View.GONE
                        it.binding?.seekBar?.seekBar?.visibility = View.GONE
                        it.binding?.seekBar?.secondCard?.visibility = View.GONE
                    }
                }
            }
            8 -> {
                fragment.let {
                    // This is the same accordion pattern, toggling secondCard.
                    val parent = view.parent.parent
                    if (parent is ViewGroup) {
                        TransitionManager.beginDelayedTransition(parent, null)
                        val isSecondCardPanel = it.binding?.seekBar?.secondCard?.visibility == View.GONE
                        it.binding?.seekBar?.secondCard?.visibility = if (isSecondCardPanel) View.VISIBLE else View.GONE
                        it.binding?.seekBar?.cardLayout?.visibility = View.GONE
                        it.binding?.seekBar?.imageOne?.visibility = View.GONE
                        it.binding?.seekBar?.seekBar?.visibility = View.GONE
                    }
                }
            }
            9 -> {
                // This builds an intent from decoded action, extras, MIME type and target package,
                // then wraps it in a system chooser. Setting the package limits which apps can
                // handle it.
                fragment.startActivity(
                    Intent(StringDecoder.decode(-117380861432028L)).apply {
                        // This extra is passed as a one-element String array, not a single String.
                        putExtra(
                            StringDecoder.decode(-117621379600604L),
                            arrayOf(StringDecoder.decode(-117496825549020L))
                        )
                        putExtra(
                            StringDecoder.decode(-117737343717596L),
                            StringDecoder.decode(-117861897769180L)
                        )
                        putExtra(
                            StringDecoder.decode(-117977861886172L),
                            StringDecoder.decode(-118089531035868L)
                        )
                        putExtra(
                            StringDecoder.decode(-118201200185564L),
                            StringDecoder.decode(-118304279400668L)
                        )
                        type = StringDecoder.decode(-118377293844700L)
                        `package` = StringDecoder.decode(-118420243517660L)
                    }.let {
                        Intent.createChooser(
                            it,
                            StringDecoder.decode(-118514732798172L)
                        )
                    }
                )
            }
            10 -> {
                // This opens the decoded URI with the decoded intent action. If no activity can
                // handle the intent, startActivity throws.
                fragment.startActivity(
                    Intent(
                        StringDecoder.decode(-118587747242204L),
                        Uri.parse(StringDecoder.decode(-118703711359196L))
                    )
                )
            }
            11 -> {
                // This follows the same pattern as action 10, with a different action and URI
                // pair.
                fragment.startActivity(
                    Intent(
                        StringDecoder.decode(-119060193644764L),
                        Uri.parse(StringDecoder.decode(-119176157761756L))
                    )
                )
            }
            12 -> {
                (fragment.activity as? MainActivity)?.restorePurchases()
            }
            13 -> {
                StringDecoder.decode(-119532640047324L)
                fragment.let {
                    // imageTop is shown at once, before either asynchronous request below
                    // completes.
                    it.binding?.imageTop?.visibility = View.VISIBLE

                    // Passing true forces a fresh installation token instead of a cached one.
                    // TaskResultListener(0) receives the result.
                    FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(
                        TaskResultListener(0)
                    )

                    // Inside apply, this refers to the Remote Config instance, which is passed on
                    // to the callback below.
                    FirebaseRemoteConfig.getInstance().apply {
                        setConfigSettingsAsync(
                            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(
                                3600
                            ).build()
                        )

                        // A single default key is registered, so the app has a value for it before
                        // any fetch succeeds.
                        setDefaultsAsync(
                            hashMapOf<String, Any>(
                                StringDecoder.decode(-115950637322460L) to StringDecoder.decode(-115976407126236L)
                            )
                        )

                        // fetchAndActivate makes fetched values live only once the task completes.
                        // RemoteConfigCallback gets the fragment and the config to act on the
                        // result.
                        fetchAndActivate().addOnCompleteListener(
                            RemoteConfigCallback(
                                0,
                                fragment,
                                this
                            )
                        )
                    }
                }
            }
            else -> {
                // Установка активной кнопки при нажатии на месячную
                fragment.selectedPeriod = BillingPeriod.MONTHLY
                // Any code outside 0 to 13, for example -1 or 14, lands here and behaves like
                // action 1. It uses different decoded label strings but the same colours.
                fragment.highlightPeriod(BillingPeriod.MONTHLY)

                val binding = fragment.binding
                binding?.let {
                    it.cardAlt?.text = StringDecoder.decode(-116813925748956L)
                    it.imageLeft?.text = StringDecoder.decode(-116895530127580L)
                    it.subtitleView?.visibility = View.VISIBLE
                    it.titleView?.visibility = View.VISIBLE
                    // As in action 1, both title and subtitle show footerText.
                    it.titleView?.text = fragment.footerText
                    it.subtitleView?.text = fragment.footerText

                    // Update backgrounds & colors
                    it.primaryText?.cardView?.setCardBackgroundColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131034190)
                    )
                    it.primaryText?.titleView?.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131035035)
                    )

                    // The secondary card gets the same monthly colours as the primary one, so both
                    // stay visually in step.
                    it.secondaryText?.cardView?.setCardBackgroundColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131034190)
                    )
                    it.secondaryText?.titleView?.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131035035)
                    )
                }
            }
        }
    }
}
