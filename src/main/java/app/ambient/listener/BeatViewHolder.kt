/*
 * Holds a featured-beat row's views, which BeatGroupAdapter assigns after building the holder.
 */
package app.ambient.listener

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import eightbitlab.com.blurview.BlurView

/** A featured-beat row of BeatGroupAdapter; the adapter looks its views up when it creates it. */
class BeatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Every field is lateinit, so reading one before the adapter has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var frequencyText: TextView
    lateinit var beatCard: CardView
    lateinit var title: TextView
    /**
     * Both blurCard and chipView are BlurViews, kept apart so the adapter can treat each on its
     * own.
     */
    lateinit var blurCard: BlurView
    lateinit var subtitle: TextView
    lateinit var image: ImageView
    lateinit var container: RelativeLayout
    lateinit var cardView: MaterialCardView
    lateinit var chipView: BlurView
}
