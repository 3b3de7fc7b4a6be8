/*
 * Holds a card's views, each found once by id, so the adapter can set the text, images and lock
 * state without searching the view tree on every bind.
 */
package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R
import eightbitlab.com.blurview.BlurView

/** View binding of a "mixes made by us" card (layout header_panel), as BrainwaveListAdapter binds it. */
class MixCardBinding(
    val root: ViewGroup,
    val title: TextView,
    val typeLabel: TextView,
    val card: MaterialCardView,
    val coverImage: ImageView,
    val coverCircle: ImageView,
    val firstSoundIcon: ImageView,
    val secondSoundIcon: ImageView,
    val lockIcon: ImageView,
    val lockBlur: BlurView,
) {
    companion object {
        /**
         * bind casts the root to ViewGroup, so any other view throws. A missing id passes null
         * into a non-null parameter, which also throws at the call. JvmStatic lets Java call it
         * without Companion.
         */
        @JvmStatic
        fun bind(view: View): MixCardBinding = MixCardBinding(
            view as ViewGroup,
            view.findViewById(R.id.mix_title),
            view.findViewById(R.id.mix_type),
            view.findViewById(R.id.mix_card),
            view.findViewById(R.id.mix_cover),
            view.findViewById(R.id.mix_cover_circle),
            view.findViewById(R.id.mix_sound_first),
            view.findViewById(R.id.mix_sound_second),
            view.findViewById(R.id.mix_lock_icon),
            view.findViewById(R.id.mix_lock_blur),
        )
    }
}
