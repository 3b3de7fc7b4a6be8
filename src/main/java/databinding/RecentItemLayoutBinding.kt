package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import eightbitlab.com.blurview.BlurView

/** View binding of a recent beat or session row (layout recent_item_layout). */
class RecentItemLayoutBinding(
    val root: ConstraintLayout,
    val frequencyText: TextView,
    val typeText: TextView,
    val blurView: BlurView,
    val beatCover: ImageView,
    val waveText: TextView,
    val titleText: TextView,
    val card: MaterialCardView,
    val blurRoot: ConstraintLayout,
    val cover1: ImageView,
    val cover2: ImageView,
    val cover3: ImageView,
    val cover4: ImageView,
)
