package app.fragment.support

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * MixPresenter's premium-state observer: the rows are bound again, so locked sounds show or drop
 * their lock (the adapter's editMode and each sound's isLocked decide).
 */
object SubscriptionUtils {
    fun lockPremiumElements(context: Context, recyclerView: RecyclerView?) {
        recyclerView?.adapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
    }

    fun unlockPremiumElements(context: Context, recyclerView: RecyclerView?) {
        recyclerView?.adapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
    }
}
