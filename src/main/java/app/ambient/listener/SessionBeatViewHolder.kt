/*
 * Looks up the five text views and the Lottie wave animation of one session_beat_item row once, so
 * SessionBeatAdapter can recolor, retime and animate rows through its holders list without
 * repeated view lookups.
 */
package app.ambient.listener

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.project.rbxproject.R

class SessionBeatViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val indexText = view.findViewById<TextView>(R.id.indexText)
    val titleText = view.findViewById<TextView>(R.id.titleText)
    val frequencyText = view.findViewById<TextView>(R.id.frequencyText)
    val labelText = view.findViewById<TextView>(R.id.labelText)
    val timeText = view.findViewById<TextView>(R.id.timeText)
    val waveAnimation = view.findViewById<LottieAnimationView>(R.id.animation_view)
}
