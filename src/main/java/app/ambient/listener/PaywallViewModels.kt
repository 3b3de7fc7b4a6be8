/*
 * DialogClickListener reads the paywalls' view models as lazies (`viewModel.value`); the fragments
 * hold them by delegation, so the value is the model itself.
 */
package app.ambient.listener

import app.subscription.SubscriptionViewModel

internal val SubscriptionViewModel.value: SubscriptionViewModel get() = this
