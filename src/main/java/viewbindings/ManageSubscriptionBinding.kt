package viewbindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of manage_subscription that ManageSubscriptionFragment wires; layout is the binding's variant. */
class ManageSubscriptionBinding(
    private val rootView: View,
    val closeButton: ImageView,
    val cancelButton: TextView,
    val manageButton: TextView,
    val layout: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
