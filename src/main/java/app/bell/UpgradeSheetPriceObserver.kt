package app.bell

import androidx.lifecycle.Observer
import app.subscription.SubscriptionPricing

/**
 * The mix-limit sheet's price observer (DispatchingLambda case 4): the primary button offers the
 * free trial when the yearly plan has one. A null pricing leaves the button text unchanged.
 */
class UpgradeSheetPriceObserver(private val dialog: UpgradeSheetDialog) : Observer<SubscriptionPricing?> {
    override fun onChanged(value: SubscriptionPricing?) {
        value?.let { if (it.isYearlyFreeTrialAvailable) { dialog.primaryButton?.setText("Start 7-day free trial") } else { dialog.primaryButton?.setText("Upgrade to premium") } }
    }
}
