package app.ui.binding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.hdodenhof.circleimageview.CircleImageView
import eightbitlab.com.blurview.BlurView

/**
 * View binding of a saved-mix row (MixAdapter, layout 2131492906). Fields in the order
 * MixAdapter.onCreateViewHolder passes them (ascending view ids).
 */
class MixItemBinding(
    val root: ConstraintLayout,
    val secondSoundIcon: ImageView,
    val thirdSoundIcon: ImageView,
    val blurView: BlurView,
    val firstSoundIcon: CircleImageView,
    val lockIcon: ImageView,
    val optionsButton: ImageView,
    val secondBlurView: BlurView,
    val mixContainer: RelativeLayout,
    val titleView: TextView,
)
