/*
 * Routes one untyped callback argument to the branch chosen by the kind fixed at construction, so
 * a single class can stand in for many listener lambdas of the main activity. Each branch casts
 * the argument to the type its caller delivers, then pushes it into activity fields, view-model
 * LiveData or the billing manager. Kind 8 chains the purchase flow: it stores the first active
 * entitlement as the preferred offering id, then requests offerings with kind 4 handling errors
 * and kind 6 handling success, and kind 6 reads that id back to pick an offering and extract its
 * prices.
 */
package app.playback

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.text.StringDecoder
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType
import billing.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.SubscriptionOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each branch uses a runtime-checked cast, so building an instance with a kind that does not match
 * the argument its caller passes throws ClassCastException on the first invocation.
 */
internal class ActivityCallback(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {

    /**
     * Kinds 0 to 15 have their own branch; any other kind falls to the last branch, which posts
     * the argument as the item list.
     */
    override operator fun invoke(arg: Any?): Unit = when (kind) {
        // Kind 0 caches the flag in settings before handing it to the billing manager, so the
        // cached copy is written even if the later call fails.
        0 -> { val active = arg as Boolean
            SettingsHelper.setCachedActive(activity, active)
            activity.billingManager.setActive(active)
            Log.d(StringDecoder.decode(-42682790219996L), StringDecoder.decode(-42717149958364L) + active)
            Unit
        }

        1 -> { val status = arg as Int?
            activity.accountViewModel.status.postValue(status)
            Unit
        }

        2 -> { val ci = arg as CustomerInfo
            // Shrunk Kotlin collections helper applied to the active entitlement ids
            activity.pendingPurchases = ci.entitlements.active.keys.toMutableSet()
            Unit
        }

        // Kind 3 performs a one-shot read of the given path, passing a ReferenceCallback for that
        // path as the result handler and a kind-1 AmbientVolumeViewHolder as the error handler.
        3 -> { val path = arg as String
            val callback = ReferenceCallback(activity, path)
            val errorCallback = AmbientVolumeViewHolder(1)
            val helperRef = activity.firebaseHelper
            helperRef.addListenerForSingleValueEvent(path, callback, errorCallback)
            Unit
        }

        4 -> { val e = arg as PurchasesError
            Unit
        }

        5 -> { val vol = arg as Float?
            activity.breathworkPlayer?.setVolume(vol!!)
            Unit
        }

        6 -> { val offerings = arg as Offerings
            val targetId = activity.defaultTitle
            // The stored default id is used only when an offering with that exact identifier
            // exists. For example, with an id of "x" and no offering "x", getOffering returns
            // null, the comparison with null fails, and offerings.current is used.
            val offering = if (targetId == offerings.getOffering(targetId)?.identifier) {
                offerings.getOffering(activity.defaultTitle)
            } else {
                offerings.current
            }
            // With no offering or an empty package list, nothing is stored, priced or logged, so
            // the billing manager keeps its previous prices.
            if (offering != null && !offering.availablePackages.isEmpty()) {
                val packages = offering.availablePackages
                activity.soundNames = packages

                // Any plan type absent from the offering keeps these initial values when passed to
                // updatePricing and analytics.
                var yearlyPrice = ""
                var monthlyPrice = ""
                var sixMonthPrice = ""
                var monthlyPerMonthPrice = ""
                var yearlyPerYearPrice = ""
                var hasMonthlyFreeTrial = false
                var hasSixMonthFreeTrial = false

                // Later packages overwrite earlier ones of the same slot: if both a three-month
                // and a six-month package exist, sixMonthPrice and its trial flag come from
                // whichever appears last in the list.
                packages.forEach { pkg ->
                    val product = pkg.product
                    when (pkg.packageType) {
                        PackageType.MONTHLY -> {
                            monthlyPrice = product.price.formatted
                            hasMonthlyFreeTrial = hasFreePhase(product.subscriptionOptions)
                            // A product with no per-month figure falls back to a fixed decoded
                            // text rather than null.
                            monthlyPerMonthPrice = product.formattedPricePerMonth() ?: StringDecoder.decode(-2314392604892L)
                        }
                        PackageType.SIX_MONTH, PackageType.THREE_MONTH -> {
                            sixMonthPrice = product.price.formatted
                            hasSixMonthFreeTrial = hasFreePhase(product.subscriptionOptions)
                        }
                        PackageType.ANNUAL -> {
                            yearlyPrice = product.price.formatted
                            yearlyPerYearPrice = product.pricePerYear()?.formatted
                                ?: StringDecoder.decode(-2310097637596L)
                        }
                        else -> {}
                    }
                }

                // The currency is read from the first package only and is applied to every price
                // passed on.
                val currencyCode = packages.firstOrNull()?.product?.price?.currencyCode
                    ?: StringDecoder.decode(-2318687572188L)


                activity.billingManager.updatePricing(
                    yearlyPrice,
                    monthlyPrice,
                    sixMonthPrice,
                    hasMonthlyFreeTrial,
                    hasSixMonthFreeTrial,
                    currencyCode,
                    monthlyPerMonthPrice,
                    yearlyPerYearPrice
                )
                // The per-month and per-year figures are sent to the billing manager but not
                // included in this analytics event.
                activity.analyticsLogger?.logEvent(StringDecoder.decode(-2322982539484L), mapOf(
                    StringDecoder.decode(-2413176852700L) to yearlyPrice,
                    StringDecoder.decode(-2473306394844L) to monthlyPrice,
                    StringDecoder.decode(-2529140969692L) to sixMonthPrice,
                    StringDecoder.decode(-2615040315612L) to hasMonthlyFreeTrial,
                    StringDecoder.decode(-2731004432604L) to hasSixMonthFreeTrial,
                    StringDecoder.decode(-2834083647708L) to currencyCode
                ))

            }

            Unit
        }

        7 -> { val playing = arg as Boolean?
            activity.isTimerActive = playing
            Unit
        }

        8 -> { val info = arg as CustomerInfo
            if (info.entitlements.active.isNotEmpty()) {
                val activeKeys = info.entitlements.active.keys
                // When several entitlements are active, which one becomes the default depends on
                // the key set's iteration order.
                val first = activeKeys.first()
                activity.defaultTitle = first.toString()
            }
            val executor = Purchases.sharedInstance
            val onError = ActivityCallback(activity, 4)
            val onSuccess = ActivityCallback(activity, 6)
            // The offerings request resolves asynchronously, so kind 6 runs later and sees
            // whatever defaultTitle holds at that moment.
            executor.getOfferingsWith(onError, onSuccess)
            Unit
        }

        9 -> { val error = arg as PurchasesError
            activity.showMessage(error.toString())
            activity.analyticsLogger?.logEvent(
                StringDecoder.decode(-47905470451932L),
                mapOf(StringDecoder.decode(-47978484895964L) to error)
            )
            Unit
        }

        // Kind 10 applies only the first active entitlement; with none active the user gets a
        // message instead.
        10 -> { val info = arg as CustomerInfo
            if (info.entitlements.active.isNotEmpty()) {
                activity.applyEntitlement(info.entitlements.active.keys.first())
            } else {
                activity.showMessage(StringDecoder.decode(-48124513784028L))
            }
            Unit
        }

        11 -> { val brainwave = arg as PlayPageBrainWaveObject?
            if (brainwave != null) {
                // The 500 ms wait runs in the activity's lifecycle scope, so the UI update is
                // cancelled if the activity is destroyed before it fires.
                activity.lifecycleScope.launch {
                    delay(500)
                    activity.updateUIWithDefaultTrack(brainwave)
                }
            }
            Unit
        }

        12 -> { val isPro = arg as Boolean
            // Unlike kind 0, this updates the billing manager without caching the flag or logging
            // it.
            activity.billingManager.setActive(isPro)
            Unit
        }

        // A true value is posted only when isPlaying is exactly false; if isPlaying is true or
        // still null, true is dropped, while false is always posted.
        13 -> { val active = arg as Boolean
            if (active) {
                if (activity.playbackViewModel.isPlaying.value == false){
                    activity.accountViewModel.isActive.postValue(active)
                }
            }else{
                activity.accountViewModel.isActive.postValue(active)
            }

            Unit
        }

        14 -> { val session = arg as Long?
            activity.accountViewModel.session.postValue(session)
            Unit
        }

        15 -> { val list = arg as List<*>?
            activity.accountViewModel.extraItems.postValue(list)
            Unit
        }

        else -> { val list = arg as List<*>?
            activity.accountViewModel.items.postValue(list)
            Unit
        }
    }


    /**
     * Returns true as soon as any subscription option has a free phase; null or empty options
     * count as no trial.
     */
    private fun hasFreePhase(subscriptionOptions: SubscriptionOptions?): Boolean {
        if (subscriptionOptions == null || subscriptionOptions.isEmpty()) return false
        for (option in subscriptionOptions) {
            if (option.freePhase != null) {
                return true
            }
        }
        return false
    }



}
