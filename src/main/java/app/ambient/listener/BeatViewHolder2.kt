/*
 * Caches the views of one recommendation card row, looked up once when the holder is built, so
 * binding code can fill the title, subtitle, thumbnail, status label, badge, blur overlay and card
 * without searching the layout again.
 */
package app.ambient.listener

import android.view.View
import com.project.rbxproject.R
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import eightbitlab.com.blurview.BlurView

class BeatViewHolder2 (itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is declared non-null, so a layout that lacks any of these ids makes the
     * constructor throw instead of yielding a holder with a missing view.
     */
    val title: TextView = itemView.findViewById(R.id.recommendation_title)
    val thumbnail: ImageView = itemView.findViewById(R.id.recommendation_thumbnail)
    val subtitle: TextView = itemView.findViewById(R.id.recommendation_subtitle)
    val label: TextView = itemView.findViewById(R.id.follower_status_text)
    val badge: ImageView = itemView.findViewById(R.id.recommendation_verified_badge)
    val blurView: BlurView = itemView.findViewById<BlurView>(R.id.overlay_blur_view)
    val cardView: CardView = itemView.findViewById<CardView>(R.id.recommendation_card)

    init {
        // The layout must contain the button container; it is not kept
        val container: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.recommendation_button_container)
    }
}
