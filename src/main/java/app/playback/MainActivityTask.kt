package app.playback

import com.project.rbxproject.MainActivity
import strings.StringDecoder

/**
 * Runnable that reports a purchase's outcome on the activity. The first commit's copy also carried
 * a Crashlytics report task R8 had merged in; that comes from the library.
 */
class MainActivityTask : Runnable {
    @JvmField val kind: Int
    @JvmField val target: Any
    @JvmField val extra: Any
    @JvmField val text: String
    @JvmField val flag: Boolean

    constructor(activity: MainActivity, isSuccess: Boolean, orderId: String, callback: () -> Unit) {
        this.kind = 0
        this.target = activity
        this.flag = isSuccess
        this.text = orderId
        this.extra = callback
    }

    override fun run() {
        val mainActivity = this.target as MainActivity
        val orderId = this.text
        val callback = this.extra as Function0<*>
        val success = this.flag

        // A finishing or destroyed activity returns early, so the callback never runs and
        // isPurchasing stays set.
        if (mainActivity.isFinishing || mainActivity.isDestroyed) return
        if (success) {
            // The overlay needs a resumed activity. The analytics event below is logged either
            // way.
            if (mainActivity.isResumed) {
                mainActivity.showMessageOverlay(StringDecoder.decode(-170243318911196L))
            }
            mainActivity.analyticsLogger?.logEvent(StringDecoder.decode(-170324923289820L))
            // The store's customer info now holds the entitlement: PremiumCheck takes it.
            mainActivity.refreshCustomerInfo()
            mainActivity.navController?.navigate(com.project.rbxproject.R.id.onBecomePremiumFragment)
        } else {
            // orderId is matched case-insensitively against two known values. Any other value
            // falls back to the default message.
            val msg = when {
                orderId.equals(StringDecoder.decode(-170406527668444L), ignoreCase = true) -> StringDecoder.decode(-170440887406812L)
                orderId.equals(StringDecoder.decode(-170634160935132L), ignoreCase = true) -> StringDecoder.decode(-170668520673500L)
                else -> StringDecoder.decode(-170844614332636L)
            }
            if (mainActivity.isResumed) {
                mainActivity.showMessageOverlay(msg)
            }
        }
        // Runs on success and failure alike, before isPurchasing is cleared.
        callback.invoke()
        mainActivity.isPurchasing = false
    }
}
