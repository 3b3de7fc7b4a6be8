/*
 * Routes callbacks from many observers and listeners through one ContextAction, with caseIndex
 * choosing which branch of invoke runs and how the untyped argument and the receiver are cast.
 * Most branches take a SubscriptionPricing snapshot and turn it into button labels, savings
 * percentages and plan texts on a premium or offer screen, with a fallback that shows raw price
 * strings when parsing or arithmetic fails. The other branches handle sound and bell picking with
 * a premium lock, a countdown label, ambient playlist filtering, onboarding selections, and a loop
 * flag from the music service. The receiver is fixed at construction, so each instance serves a
 * single screen or service for its lifetime.
 */
package app.bell

import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import android.view.animation.AlphaAnimation
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.BillingPeriod
import app.analytics.ClickableUnderlineSpan
import app.analytics.PriceFormatter
import app.breathing.FadeOutSoundDataObject
import app.breathing.PremiumCheck
import app.callback.ContextAction
/* kotlinx-serialization internals (cases 14, 15, 16 and else, below)
import app.elements.SerialNode
import app.encoders.NodeVisitor
import app.foundation.SerialDescriptorBuilder
import app.foundation.SerialFieldsHolder
*/
import app.holder.TaskRunnable
import app.navigation.NavigationHelper
/*
import app.serializers.PolymorphicSerializerBase
import app.serializers.SerialPolymorphicHolder
*/
import app.strings.StringDecoder
import app.subscription.SubscriptionPricing
import app.ui.binding.CardGridBinding
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.Fragments.CustomFragment
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.Onboarding.WhatBenefitsAreYouLookingForFragment
import com.project.rbxproject.Onboarding.WhatTypeOfContentAreYouInterestedInOBFragment
import com.project.rbxproject.audio.MusicService
import com.project.rbxproject.premium.ManagePremiumActivityFragment
import com.project.rbxproject.premium.PremiumActivityFragment
import com.project.rbxproject.premium.SpecialOfferActivityFragment
import viewmodel.BreathingViewModel
import java.math.BigDecimal
import java.math.RoundingMode

// One callback class shared by many observers; caseIndex selects the behaviour for the given receiver.
class DispatchingLambda(val receiver: Any, val caseIndex: Int) : ContextAction {

    /**
     * Fills the special offer screen from a pricing snapshot; a null snapshot changes nothing, and
     * it always returns Unit so invoke can return its result directly.
     */
    private fun updatePricing(p: Any?): Any? {
        val pricing = p as SubscriptionPricing?
        StringDecoder.decode(-286460838973660L)
        // The receiver is cast whether or not pricing is null, so a wrong receiver type throws
        // ClassCastException even for a null update.
        val fragment = receiver as SpecialOfferActivityFragment
        if (pricing != null) {
            val hasOffer = pricing.isSpecialOfferAvailable
            // The call-to-action label depends only on whether the special offer is currently
            // available, and is set before any price parsing, so it changes even when the later
            // calculation fails.
            if (hasOffer) {
                fragment.binding?.let { (it.ctaButton as MaterialButton).setText(StringDecoder.decode(-286490903744732L)) }
            } else if (!hasOffer) {
                fragment.binding?.let { (it.ctaButton as MaterialButton).setText(StringDecoder.decode(-286589687992540L)) }
            }
            // The raw price strings are kept outside the try block so the catch branch can show
            // the offer price unformatted.
            val monthly = pricing.monthlyPrice
            val special = pricing.specialOfferPrice
            val currency = pricing.currencyCode
            val original = pricing.originalYearlyPrice
            try {
                val monthlyPrice = SpecialOfferActivityFragment.parsePrice(monthly)
                val offerPrice = SpecialOfferActivityFragment.parsePrice(special)
                // savings against twelve monthly payments, as a whole percentage capped at 90
                val yearlyFromMonthly = monthlyPrice.multiply(BigDecimal(12))
                // Savings compare twelve monthly payments with the single offer price; an offer
                // above that total gives a negative difference.
                val savings = yearlyFromMonthly.subtract(offerPrice)
                // Worked example: monthly 10.00 and offer 60.00 give 120.00 − 60.00 = 60.00, then
                // 6000.00 ÷ 120.00 at scale 0 with HALF_UP gives 50. A monthly price of zero makes
                // the divisor zero, and BigDecimal.divide then throws ArithmeticException, which
                // lands in the catch below.
                val savingsPct = savings.multiply(BigDecimal(100)).divide(yearlyFromMonthly, 0, RoundingMode.HALF_UP)
                // The rounded percentage and the limit of 90 are handed to
                // NavigationHelper.clampTo, and the result is cast back to BigDecimal for display.
                val clampedSavings = NavigationHelper.clampTo(savingsPct, BigDecimal(90)) as BigDecimal
                val originalFmt = PriceFormatter.formatPrice(original, currency)
                val offerFmt = PriceFormatter.formatPrice(special, currency)
                // Every binding update goes through a null check, so once the fragment's binding
                // is gone the texts are skipped without an error.
                fragment.binding?.let {
                    (it.originalPriceText as TextView).setText(fragment.getString(2131951855, originalFmt))
                    (it.savingsText as TextView).setText(clampedSavings.toString() + StringDecoder.decode(-283596095787228L))
                    (it.offerPriceText as TextView).setText(fragment.getString(2131951855, offerFmt))
                    (it.savingsBadgeText as TextView).setText(clampedSavings.toString() + StringDecoder.decode(-283621865591004L))
                }
                // With an offer available, the terms string takes two formatted prices, an
                // introductory one and the offer price; without one, it takes only the offer
                // price.
                if (hasOffer) {
                    val introFmt = PriceFormatter.formatPrice(StringDecoder.decode(-283681995133148L), currency)
                    fragment.binding?.let { (it.offerTermsText as TextView).setText(fragment.getString(2131952082, introFmt, offerFmt)) }
                } else {
                    fragment.binding?.let { (it.offerTermsText as TextView).setText(fragment.getString(2131952081, offerFmt)) }
                }
            } catch (e: Exception) {
                // Any exception from parsing, the percentage arithmetic or formatting ends here.
                // The offer price is then shown as its raw string, the badge gets a fixed fallback
                // text, and Crashlytics records a new exception built from the message only,
                // without the original as its cause.
                Log.e(StringDecoder.decode(-283690585067740L), StringDecoder.decode(-283746419642588L), e)
                fragment.binding?.let { (it.offerPriceText as TextView).setText(special) }
                fragment.binding?.let { (it.savingsBadgeText as TextView).setText(StringDecoder.decode(-283840908923100L)) }
                FirebaseCrashlytics.getInstance().recordException(Exception(StringDecoder.decode(-283909628399836L) + e.message))
            }
        }
        return Unit
    }

    /**
     * Picks a branch by caseIndex, casts p and receiver to the types that branch expects, and
     * returns Unit from every supported case. A mismatched argument or receiver throws
     * ClassCastException, and any index outside 0 to 13 throws UnsupportedOperationException.
     */
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        // Handles a title chosen from a list on a host fragment.
        0 -> {
            val title = p as String
            val host = receiver as HostFragment
            // The title "Custom" is handled in place: the host dismisses itself first and then
            // invokes the optional onCustomSelected callback. Any other title is passed to the
            // view model's soundSelection.
            if (title == "Custom") {
                host.dismiss()
                host.onCustomSelected?.invoke()
            } else {
                (host.viewModelLazy.value as BreathingViewModel).soundSelection.select(title)
            }
            Unit
        }
        // Handles a tap on a breathing sound item in the sheet.
        1 -> {
            val item = p as FadeOutSoundDataObject
            val sheet = receiver as BreathingSheetFragment
            // A sound can be chosen when the user is premium or the item is not locked; in every
            // other case the prompt sheet is shown instead.
            if (PremiumCheck.isPremium() || !item.isLocked) {
                sheet.selectedSound = item.title
                sheet.soundAdapter?.selectTitle(item.title)
                // The selection and the adapter highlight are updated on the calling thread, and
                // the remaining work runs in SoundSelectionTask on Dispatchers.Default within the
                // view's lifecycle scope, so it is cancelled when that view is destroyed.
                sheet.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default, block = SoundSelectionTask(sheet, item, null))
            } else {
                // The prompt is shown only when the hosting activity is a MainActivity; otherwise
                // a locked tap does nothing. The third argument adds the item title to the sheet
                // name.
                val act = sheet.getActivity()
                if (act is MainActivity) { (act as MainActivity).showPromptSheet("Breathwork Sounds Sheet".toString(), "Breathwork Sounds Sheet".toString(), "Breathwork Sounds Sheet ${item.title}".toString()) }
            }
            Unit
        }
        // Formats the countdown label and closes the dialog when the time reaches zero.
        2 -> {
            val timeString = p as String
            val dialog = receiver as CountdownDialog
            val spannable = SpannableString(timeString)
            // For an HH:MM:SS string, positions 2 and 5 hold the two colons, so each separator
            // gets its own span. A string shorter than six characters makes setSpan throw
            // IndexOutOfBoundsException.
            spannable.setSpan(ClickableUnderlineSpan(), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ClickableUnderlineSpan(), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            (dialog.binding.fifth as TextView).setText(spannable)
            // The dialog dismisses only on an exact match with all zeros, after the final label
            // has already been set.
            if (timeString == "00:00:00") { dialog.dismiss() }
            Unit
        }
        // Handles a bell or fade-out sound chosen in the picker dialog.
        3 -> {
            val sound = p as FadeOutSoundDataObject
            val picker = receiver as BellPickerDialogFragment
            // This check is the same rule as case 1 turned around: a locked sound for a
            // non-premium user opens the prompt sheet, and any other sound is previewed.
            if (!PremiumCheck.isPremium() && sound.isLocked) {
                val act = picker.getActivity()
                if (act is MainActivity) { (act as MainActivity).showPromptSheet("Fade Out Sounds Bottom Sheet".toString(), "Fade Out Sounds Bottom Sheet".toString(), "Fade Out Sounds Bottom Sheet ${sound.title}".toString()) }
            } else {
                picker.selectedBell = sound.title
                picker.adapter?.selectTitle(sound.title)
                // Playback is stopped before the new sound is played, so two previews never
                // overlap.
                picker.player?.stopPlayback()
                picker.player?.playSound(sound.title)
                picker.player?.let {
                    // The saved volume level is converted and applied to both channels before
                    // start, so the preview begins at the chosen volume.
                    val volume = BellPickerDialogFragment.volumeFromProgress(picker.volumeLevel)
                    (it.mediaPlayer as MediaPlayer?)?.setVolume(volume, volume)
                }
                picker.player?.let { (it.mediaPlayer as MediaPlayer?)?.start() }
            }
            Unit
        }
        // Sets the upgrade sheet's primary button text from the trial flag; a null snapshot leaves
        // it as it was.
        4 -> {
            val pricing = p as SubscriptionPricing?
            val dialog = receiver as UpgradeSheetDialog
            pricing?.let { if (it.isYearlyFreeTrialAvailable) { dialog.primaryButton?.setText("Start 7-day free trial") } else { dialog.primaryButton?.setText("Upgrade to premium") } }
            Unit
        }
        // Same rule as case 4, applied to the locked-item dialog's action text.
        5 -> {
            val pricing = p as SubscriptionPricing?
            val dialog = receiver as LockedItemDialog
            pricing?.let { if (it.isYearlyFreeTrialAvailable) { dialog.actionText?.setText("Start 7-day free trial") } else { dialog.actionText?.setText("Upgrade to premium") } }
            Unit
        }
        // Rebuilds the custom screen's list of playing ambient items from a full update.
        6 -> {
            val items = p as List<AmbientItem>
            StringDecoder.decode(-147136394858716L)
            val fragment = receiver as CustomFragment
            // The existing list is cleared and refilled in place rather than replaced, so anything
            // holding this list reference sees the new contents. Order follows the incoming list,
            // and an empty input leaves it empty.
            val list = fragment.playingItems
            list.clear()
            for (item in items) { if (item.isPlaying) { list.add(item) } }
            Unit
        }
        // Fills the premium fragment's plan cards and texts from a pricing snapshot; a null
        // snapshot changes nothing.
        7 -> {
            val pricing = p as SubscriptionPricing?
            StringDecoder.decode(-116058011504860L)
            val fragment = receiver as PremiumFragment
            if (pricing != null) {
                val hasFreeTrial = pricing.isYearlyFreeTrialAvailable
                // With a free trial, only buttonText changes here. Without one, both buttons get
                // the new label and the extra and overlay views of both cards are set to GONE (8).
                if (hasFreeTrial) {
                    fragment.getString(2131952356)
                    fragment.buttonText = StringDecoder.decode(-116088076275932L)
                } else if (!hasFreeTrial) {
                    fragment.buttonText = StringDecoder.decode(-116186860523740L)
                    fragment.getString(2131952357)
                    fragment.binding?.let {
                        (it.cardAlt as MaterialButton).setText(fragment.buttonText)
                        (it.imageLeft as MaterialButton).setText(fragment.buttonText)
                        (it.primaryText as CardGridBinding).extraView.setVisibility(8)
                        (it.primaryText as CardGridBinding).overlayView.setVisibility(8)
                        (it.secondaryText as CardGridBinding).extraView.setVisibility(8)
                        (it.secondaryText as CardGridBinding).overlayView.setVisibility(8)
                    }
                }
                // The raw price strings are read before the try block so the catch branch can fall
                // back to showing them.
                val monthly = pricing.monthlyPrice
                val yearly = pricing.yearlyPrice
                val currency = pricing.currencyCode
                val monthlyFormatted = pricing.formattedPricePerMonth
                try {
                    val monthlyPrice = PremiumFragment.parsePrice(monthly)
                    val yearlyPrice = PremiumFragment.parsePrice(yearly)
                    // savings against twelve monthly payments, as a whole percentage capped at 90
                    val yearlyFromMonthly = monthlyPrice.multiply(BigDecimal(12))
                    val savings = yearlyFromMonthly.subtract(yearlyPrice)
                    // Worked example: monthly 9.99 and yearly 59.99 give 119.88 − 59.99 = 59.89,
                    // then 5989.00 ÷ 119.88 ≈ 49.96, which rounds HALF_UP to 50 at scale 0. A zero
                    // monthly price throws ArithmeticException here, and that exception goes to
                    // the catch.
                    val savingsPct = savings.multiply(BigDecimal(100)).divide(yearlyFromMonthly, 0, RoundingMode.HALF_UP)
                    val clampedSavings = NavigationHelper.clampTo(savingsPct, BigDecimal(90)) as BigDecimal
                    yearlyPrice.divide(BigDecimal(12), 2, RoundingMode.HALF_UP)
                    val monthlyFmt = PriceFormatter.formatPrice(monthly, currency)
                    val yearlyFmt = PriceFormatter.formatPrice(yearly, currency)
                    val savingsDisplay = StringDecoder.decode(-110869691011292L) + clampedSavings + "%"
                    val perMonthFmt = PriceFormatter.formatPrice(monthlyFormatted, currency)
                    // Both cards get the same four texts, so they always show identical figures.
                    fragment.binding?.let { b ->
                        val primary = b.primaryText as CardGridBinding
                        primary.titleView.setText(fragment.getString(2131951853, monthlyFmt))
                        primary.subtitleView.setText(fragment.getString(2131951855, yearlyFmt))
                        primary.priceView.setText(fragment.getString(2131951854, perMonthFmt))
                        primary.footerView.setText(savingsDisplay)
                        val secondary = b.secondaryText as CardGridBinding
                        secondary.titleView.setText(fragment.getString(2131951853, monthlyFmt))
                        secondary.subtitleView.setText(fragment.getString(2131951855, yearlyFmt))
                        secondary.priceView.setText(fragment.getString(2131951854, perMonthFmt))
                        secondary.footerView.setText(savingsDisplay)
                    }
                    // The yearly terms include an introductory formatted price only when a free
                    // trial is available; the monthly footer text is built in every case.
                    fragment.subtitleText = if (hasFreeTrial) {
                        fragment.getString(2131952082, PriceFormatter.formatPrice(StringDecoder.decode(-110895460815068L), currency), yearlyFmt)
                    } else {
                        fragment.getString(2131952081, yearlyFmt)
                    }
                    fragment.footerText = fragment.getString(2131951975, monthlyFmt)
                    // The header and subheader both show the text for the selected billing period:
                    // the yearly terms for YEARLY, and the monthly text for every other period.
                    if (fragment.selectedPeriod == BillingPeriod.YEARLY) {
                        fragment.binding?.let { it.titleView.setText(fragment.subtitleText) }
                        fragment.binding?.let { it.subtitleView.setText(fragment.subtitleText) }
                    } else {
                        fragment.binding?.let { it.titleView.setText(fragment.footerText) }
                        fragment.binding?.let { it.subtitleView.setText(fragment.footerText) }
                    }
                } catch (e: Exception) {
                    // The original exception is kept as the cause. Both cards then show the
                    // unformatted monthly and yearly strings, and the savings and period texts are
                    // left untouched.
                    FirebaseCrashlytics.getInstance().recordException(Exception(StringDecoder.decode(-110904050749660L) + e.message, e))
                    fragment.binding?.let {
                        val primary = it.primaryText as CardGridBinding
                        primary.titleView.setText(monthly)
                        primary.subtitleView.setText(yearly)
                        val secondary = it.secondaryText as CardGridBinding
                        secondary.titleView.setText(monthly)
                        secondary.subtitleView.setText(yearly)
                    }
                }
            }
            Unit
        }
        // Forwards a chosen benefit index to the onboarding fragment; null values are ignored.
        8 -> {
            val p = p as Int?
            if (p != null) { (receiver as WhatBenefitsAreYouLookingForFragment).selectBenefit(p) }
            Unit
        }
        // Restyles every onboarding content button from the current list of selected ids, and
        // shows or hides the continue button.
        9 -> {
            val ids = p as List<Int>?
            val fragment = receiver as WhatTypeOfContentAreYouInterestedInOBFragment
            // The loop runs over every button in the map, not only over the ids passed in, so
            // buttons that were deselected are reset too.
            val buttonMap = fragment.buttonMap
            for (resId in buttonMap.keys) {
                // A null list counts as nothing selected.
                val isSelected = ids != null && ids.contains(resId)
                val button = buttonMap[resId]
                if (button != null) {
                    // The chosen background drawable is asserted non-null with !!, so a missing
                    // resource throws at this point.
                    val bg = if (isSelected) ContextCompat.getDrawable(button.getContext(), 2131166152)!! else ContextCompat.getDrawable(button.getContext(), 2131166151)!!
                    val selected = fragment.selectedItems
                    // selectedItems is kept in step with the selection using each button's label:
                    // a label is added when its button becomes selected and removed when it is
                    // deselected.
                    if (isSelected && !(selected as Collection<Any?>).contains(buttonMap[resId]?.getText())) {
                        selected.add(buttonMap[resId]?.getText().toString())
                    } else if (!isSelected && (selected as Collection<Any?>).contains(buttonMap[resId]?.getText())) {
                        selected.remove(buttonMap[resId]?.getText().toString())
                    }
                    button.setBackground(bg)
                    // The background tint is cleared so the chosen drawable shows its own colors.
                    button.setBackgroundTintList(null)
                    button.setBackgroundTintMode(null)
                    val iconTint = if (isSelected) { ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), 2131035022)) } else { ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), 2131035023)) }
                    button.setIconTint(iconTint)
                    button.setTextColor(ContextCompat.getColor(button.getContext(), 2131035035))
                    val strokeTint = if (isSelected) { ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), 2131035022)) } else { ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), 2131035090)) }
                    button.setStrokeColor(strokeTint)
                }
            }
            // The continue button appears only when more than one item is selected.
            if (ids!!.size > 1) {
                val view: View = fragment.binding.continueButton as MaterialButton
                val anim = AlphaAnimation(0.0f, 1.0f).apply { duration = 250L }
                // The fade runs only when the visibility actually changes, between VISIBLE (0) and
                // GONE (8), so repeated updates do not restart the 250 ms animation.
                if (view.getVisibility() != 0) { view.startAnimation(anim); view.setVisibility(0) }
            } else {
                val view2: View = fragment.binding.continueButton as MaterialButton
                val anim2 = AlphaAnimation(1.0f, 0.0f).apply { duration = 250L }
                if (view2.getVisibility() != 8) { view2.startAnimation(anim2); view2.setVisibility(8) }
            }
            Unit
        }
        // Reacts to the loop flag from the music service; a false value does nothing.
        10 -> {
            val loopEnabled = p as Boolean
            val service = receiver as MusicService
            if (loopEnabled) {
                service.mediaControllerHolder?.let {
                    val activity = it.activity as MainActivity
                    // The task runs on the activity's UI thread. runOnUiThread runs it at once
                    // when called from that thread and posts it otherwise; nothing runs if the
                    // service has no controller holder.
                    activity.runOnUiThread(TaskRunnable(activity, 11))
                }
            }
            Unit
        }
        // Fills the manage-premium screen from a pricing snapshot; a null snapshot changes
        // nothing.
        11 -> {
            val pricing = p as SubscriptionPricing?
            StringDecoder.decode(-278064177909980L)
            val fragment = receiver as ManagePremiumActivityFragment
            pricing?.let { pricing ->
                val monthly = pricing.monthlyPrice
                fragment.planHeading = monthly
                val currency = pricing.currencyCode
                // The discounted flag decides whether the special offer price or the yearly price
                // acts as the compared plan. In both cases it feeds the subheading, the savings
                // update and the offer label.
                if (fragment.discounted) {
                    val special = pricing.specialOfferPrice
                    fragment.planSubheading = special
                    fragment.updateSavings(monthly, special, currency)
                    // The third argument is the availability flag that matches the chosen price:
                    // the special offer flag here, and the free trial flag in the yearly branch.
                    val offerLabel = fragment.formatPrice(special, currency, pricing.isSpecialOfferAvailable)
                    fragment.offerLabel = offerLabel
                    fragment.binding?.titleView?.text = offerLabel
                    // offerActive is only ever set to true here, never back to false. The four
                    // panel views are made VISIBLE (0) only when the matching offer or trial is
                    // available.
                    if (pricing.isSpecialOfferAvailable) {
                        fragment.offerActive = true
                        fragment.binding?.let { binding ->
                            binding.firstPanel.extraView.setVisibility(0)
                            binding.firstPanel.overlayView.setVisibility(0)
                            binding.secondPanel.extraView.setVisibility(0)
                            binding.secondPanel.overlayView.setVisibility(0)
                            binding.tertiaryButton.setText(StringDecoder.decode(-278094242681052L))
                        }
                    }
                } else {
                    // The yearly branch mirrors the discounted branch, using the yearly price and
                    // the free trial flag.
                    val yearly = pricing.yearlyPrice
                    fragment.planSubheading = yearly
                    fragment.updateSavings(monthly, yearly, currency)
                    val offerLabel = fragment.formatPrice(yearly, currency, pricing.isYearlyFreeTrialAvailable)
                    fragment.offerLabel = offerLabel
                    fragment.binding?.titleView?.text = offerLabel
                    if (pricing.isYearlyFreeTrialAvailable) {
                        fragment.offerActive = true
                        fragment.binding?.let { binding ->
                            binding.firstPanel.extraView.setVisibility(0)
                            binding.firstPanel.overlayView.setVisibility(0)
                            binding.secondPanel.extraView.setVisibility(0)
                            binding.secondPanel.overlayView.setVisibility(0)
                            binding.tertiaryButton.setText(StringDecoder.decode(-278193026928860L))
                        }
                    }
                }
            }
            Unit
        }
        // Fills the premium activity fragment from a pricing snapshot; a null snapshot changes
        // nothing.
        12 -> {
            val pricing = p as SubscriptionPricing?
            StringDecoder.decode(-294312039190748L)
            val fragment = receiver as PremiumActivityFragment
            if (pricing != null) {
                // Unlike case 7, both branches set the title and tertiary button text, and the
                // four panel views are set to VISIBLE (0) with a trial or GONE (8) without one.
                val hasFreeTrial = pricing.isYearlyFreeTrialAvailable
                if (hasFreeTrial) {
                    fragment.getString(2131952356)
                    fragment.titleText = StringDecoder.decode(-294342103961820L)
                    fragment.binding?.let {
                        it.tertiaryButton.setText(fragment.titleText)
                        it.firstPanel.extraView.setVisibility(0)
                        it.firstPanel.overlayView.setVisibility(0)
                        it.secondPanel.extraView.setVisibility(0)
                        it.secondPanel.overlayView.setVisibility(0)
                    }
                } else if (!hasFreeTrial) {
                    fragment.titleText = StringDecoder.decode(-294440888209628L)
                    fragment.getString(2131952357)
                    fragment.binding?.let {
                        it.tertiaryButton.setText(fragment.titleText)
                        it.firstPanel.extraView.setVisibility(8)
                        it.firstPanel.overlayView.setVisibility(8)
                        it.secondPanel.extraView.setVisibility(8)
                        it.secondPanel.overlayView.setVisibility(8)
                    }
                }
                // The raw price strings are read before the try block so the catch branch can show
                // them unformatted.
                val monthly = pricing.monthlyPrice
                val yearly = pricing.yearlyPrice
                val currency = pricing.currencyCode
                val monthlyFormatted = pricing.formattedPricePerMonth
                try {
                    val monthlyPrice = PremiumActivityFragment.parsePrice(monthly)
                    val yearlyPrice = PremiumActivityFragment.parsePrice(yearly)
                    // savings against twelve monthly payments, as a whole percentage capped at 90
                    val yearlyFromMonthly = monthlyPrice.multiply(BigDecimal(12))
                    val savings = yearlyFromMonthly.subtract(yearlyPrice)
                    // Worked example: monthly 4.99 and yearly 39.99 give 59.88 − 39.99 = 19.89,
                    // then 1989.00 ÷ 59.88 ≈ 33.2, which rounds to 33. A zero monthly price throws
                    // ArithmeticException, which is handled by the catch.
                    val savingsPct = savings.multiply(BigDecimal(100)).divide(yearlyFromMonthly, 0, RoundingMode.HALF_UP)
                    val clampedSavings = NavigationHelper.clampTo(savingsPct, BigDecimal(90)) as BigDecimal
                    val monthlyFmt = PriceFormatter.formatPrice(monthly, currency)
                    val yearlyFmt = PriceFormatter.formatPrice(yearly, currency)
                    val monthlyCostFmt = PriceFormatter.formatPrice(monthlyFormatted, currency)
                    val savingsText = StringDecoder.decode(-290369259213020L) + clampedSavings + "%"
                    fragment.binding?.let { b ->
                        b.firstPanel.titleView.setText(fragment.getString(2131951853, monthlyFmt))
                        b.firstPanel.subtitleView.setText(fragment.getString(2131951855, yearlyFmt))
                        b.firstPanel.priceView.setText(fragment.getString(2131951854, monthlyCostFmt))
                        b.firstPanel.footerView.setText(savingsText)
                        b.secondPanel.titleView.setText(fragment.getString(2131951853, monthlyFmt))
                        b.secondPanel.subtitleView.setText(fragment.getString(2131951855, yearlyFmt))
                        b.secondPanel.priceView.setText(fragment.getString(2131951854, monthlyCostFmt))
                        b.secondPanel.footerView.setText(savingsText)
                    }
                    // The primary text includes an introductory formatted price only when a free
                    // trial is available; the secondary text always uses the monthly price.
                    fragment.primaryButtonText = if (hasFreeTrial) {
                        fragment.getString(2131952082, PriceFormatter.formatPrice(StringDecoder.decode(-290395029016796L), currency), yearlyFmt)
                    } else {
                        fragment.getString(2131952081, yearlyFmt)
                    }
                    fragment.secondaryButtonText = fragment.getString(2131951975, monthlyFmt)
                    // Only titleView follows the selected billing period here, showing the primary
                    // text for YEARLY and the secondary text for every other period.
                    if (fragment.selectedPeriod == BillingPeriod.YEARLY) {
                        fragment.binding?.let { it.titleView.setText(fragment.primaryButtonText) }
                    } else {
                        fragment.binding?.let { it.titleView.setText(fragment.secondaryButtonText) }
                    }
                } catch (e: Exception) {
                    // The raw monthly and yearly strings are logged before the exception is
                    // recorded, so the Crashlytics report shows which inputs failed. The panels
                    // then show those raw strings.
                    FirebaseCrashlytics.getInstance().apply {
                        log(StringDecoder.decode(-290403618951388L) + monthly + StringDecoder.decode(-290528173002972L) + yearly)
                        recordException(e)
                    }
                    fragment.binding?.let {
                        it.firstPanel.titleView.setText(monthly)
                        it.firstPanel.subtitleView.setText(yearly)
                        it.secondPanel.titleView.setText(monthly)
                        it.secondPanel.subtitleView.setText(yearly)
                    }
                }
            }
            Unit
        }
        // Case 13 delegates to updatePricing, which returns Unit like the other cases.
        13 -> updatePricing(p)
        /* Cases 14, 15, 16 and else re-implement kotlinx-serialization's non-public internals
           (descriptor field holders, polymorphic serializer, JSON tree visitor); they can't compile.
        14 -> {
            val index = p as Int
            // index must be valid for both fieldNames and fieldDescriptors, or an
            // IndexOutOfBoundsException is thrown.
            val holder = receiver as SerialFieldsHolder
            "${holder.fieldNames[index]}: ${holder.fieldDescriptors[index].getSerialName()}".toString()
        }
        15 -> {
            val builder = p as SerialDescriptorBuilder
            val serializer = receiver as PolymorphicSerializerBase
            // This replaces the builder's annotations outright rather than appending to them.
            builder.annotations = serializer.annotations as List<Annotation>
            Unit
        }
        16 -> {
            val index = p as Int
            val holder = receiver as SerialPolymorphicHolder
            // index must be in range for both names and descriptorAt.
            val name = holder.names[index]
            val desc = holder.descriptorAt(index)
            "$name: ${desc.getSerialName()}".toString()
        }
        else -> {
            val node = p as SerialNode
            val visitor = receiver as NodeVisitor
            // Every caseIndex above 16, or below 0, ends up here. The node is visited under the
            // last element of the visitor's path.
            visitor.visit(CollectionUtils.lastElement(visitor.path) as String, node)
            Unit
        }
        */
        else -> throw UnsupportedOperationException("DispatchingLambda case $caseIndex (kotlinx-serialization internals) is not built")
    }
}
