package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import de.hdodenhof.circleimageview.CircleImageView

/** View binding of a recent mix row (layout mix_item). */
class MixItemBinding(
    val root: ConstraintLayout,
    val secondIcon: ImageView,
    val thirdIcon: ImageView,
    val firstIcon: CircleImageView,
    val titleText: TextView,
    val mixCover: ImageView,
    val card: MaterialCardView,
)
