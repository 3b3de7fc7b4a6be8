/*
 * ManagePremiumActivityFragment's price observer (DispatchingLambda case 11; DispatchingLambda is
 * not in the build): the monthly price becomes the heading, the yearly (or, discounted, the
 * special-offer) price the subheading and the savings basis; with a trial or offer the panels'
 * badges show. A null pricing changes nothing.
 */
package com.project.rbxproject.premium

import androidx.lifecycle.Observer
import app.subscription.SubscriptionPricing
import strings.StringDecoder

class ManagePremiumPriceObserver(private val fragment: ManagePremiumActivityFragment) : Observer<SubscriptionPricing?> {
    override fun onChanged(value: SubscriptionPricing?) {
        val pricing = value ?: return
        val monthly = pricing.monthlyPrice
        fragment.planHeading = monthly
        val currency = pricing.currencyCode
        val subheading = if (fragment.discounted) pricing.specialOfferPrice else pricing.yearlyPrice
        val hasOffer = if (fragment.discounted) pricing.isSpecialOfferAvailable else pricing.isYearlyFreeTrialAvailable
        fragment.planSubheading = subheading
        fragment.updateSavings(monthly, subheading, currency)
        val offerLabel = fragment.formatPrice(subheading, currency, hasOffer)
        fragment.offerLabel = offerLabel
        fragment.binding?.titleView?.text = offerLabel
        if (hasOffer) {
            // Only ever set to true here, as in the code.
            fragment.offerActive = true
            fragment.binding?.let { binding ->
                for (plans in listOf(binding.primaryPlans, binding.secondaryPlans)) {
                    plans.yearlyBadge.visibility = android.view.View.VISIBLE
                    plans.monthlyBadge.visibility = android.view.View.VISIBLE
                }
                binding.tertiaryButton.text = StringDecoder.decode(if (fragment.discounted) -278094242681052L else -278193026928860L)
            }
        }
    }
}
