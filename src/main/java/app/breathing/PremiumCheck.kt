package app.breathing

import android.content.Context
import android.content.ContextWrapper
import app.playback.MultiLogHandler
import app.playback.PrefsHelper
import billing.Purchases
import com.revenuecat.purchases.CustomerInfo

/**
 * The app's premium state. It starts from the status cached in preferences, is set from the
 * billing service's customer info (an active entitlement, or the local code override; see
 * MultiLogHandler 4 and 5) and is published to the listeners.
 */
object PremiumCheck {

    lateinit var applicationContext: Context

    @Volatile
    var isChecking = false

    var customerInfo: CustomerInfo? = null

    @Volatile
    private var isPro = false

    private val listeners = ArrayList<(Boolean) -> Unit>()

    /** Set when a redeemed code unlocked premium on this device (PrefsHelper.setCachedEnabled). */
    val hasLocalOverride: Boolean
        get() = PrefsHelper.isCachedFlagWrapper(ContextWrapper(applicationContext))

    fun init(context: Context) {
        applicationContext = context.applicationContext
        listeners.clear()
        isPro = cachedProStatus()
        refresh()
    }

    /** Asks the billing service for the customer info; MultiLogHandler 4 and 5 take the answer. */
    fun refresh() {
        if (isChecking) return
        isChecking = true
        Purchases.sharedInstance.getCustomerInfoWith(
            { MultiLogHandler(4).invoke(it) },
            { MultiLogHandler(5).invoke(it) }
        )
    }

    /** The status last stored by PrefsHelper.setCachedActive. */
    fun cachedProStatus(): Boolean = PrefsHelper.isCachedEnabled(ContextWrapper(applicationContext))

    /** Caches and publishes a status the app has established itself (a synced purchase). */
    fun setPremium(context: Context, pro: Boolean) {
        PrefsHelper.setCachedActive(context, pro)
        notifyProStatus(pro)
    }

    fun notifyProStatus(pro: Boolean) {
        isPro = pro
        for (listener in ArrayList(listeners)) listener(pro)
    }

    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
        listener(isPro)
    }

    fun check(callback: (Boolean) -> Unit) = callback(isPro)

    fun isPremium(): Boolean = isPro

    fun isPremiumUser(): Boolean = isPro

    fun isActive(): Boolean = isPro

    fun isEnabled(): Boolean = isPro

    fun get(): Boolean = isPro
}
