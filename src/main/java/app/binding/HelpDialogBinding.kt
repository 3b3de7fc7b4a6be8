package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of HelpDialog's sheet: its close icon and its dismiss and renew buttons; kind is the layout's variant. */
class HelpDialogBinding(
    private val rootView: FrameLayout,
    val closeButton: ImageView,
    val dismissButton: MaterialButton,
    val renewButton: MaterialButton,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
