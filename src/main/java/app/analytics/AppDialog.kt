/*
 * Shows the app_alert layout as a full-screen translucent dialog whose window ignores focus and
 * touch, pinning the content to the bottom centre with keyline margins. The content starts
 * invisible, and cancelling also runs an exit animation on it.
 */
package app.analytics

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import app.playback.AnimationEndListener
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R

class AppDialog(
    val activity: MainActivity
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    val contentView: View = LayoutInflater.from(activity).inflate(R.layout.app_alert, null)

    init {
        setContentView(contentView)
        contentView.visibility = View.INVISIBLE

        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With these flags the window takes no focus or touches, so input reaches the activity
            // underneath while the dialog is showing.
            addFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            attributes.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        setCancelable(true)

        (contentView as android.widget.FrameLayout).apply {
            // The inflated root must be a FrameLayout or the cast above throws. Params are set
            // here because inflating with a null parent keeps none from the XML.
            val layoutParams = android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                val margin = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
                val bottomMargin = context.resources.getDimensionPixelSize(R.dimen.keyline_3)
                setMargins(margin, 0, margin, bottomMargin)
            }
            this.layoutParams = layoutParams
        }
    }

    override fun cancel() {
        // This animation gets an AnimationEndListener for this dialog with mode 3, and it starts
        // on the content view, which dismisses the dialog when the fade ends.
        val animation = AlphaAnimation(1f, 0f).apply {
            duration = 200
            setAnimationListener(AnimationEndListener(this@AppDialog, 3))
        }
        contentView.startAnimation(animation)
    }
}
