package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R

/**
 * Binding of the compact ambient sound row (item_ambient_sound): c the volume bar, d the play
 * icon, e the card, f the lock or selected badge, g the title.
 */
class AmbientRowBinding(
    @JvmField val c: SeekBar,
    @JvmField val d: ImageView,
    @JvmField val e: MaterialCardView,
    @JvmField val f: ImageView,
    @JvmField val g: TextView
) : ViewBinding {
    override fun getRoot(): View = e

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AmbientRowBinding {
            val root = inflater.inflate(R.layout.item_ambient_sound, parent, false)
            return AmbientRowBinding(
                root.findViewById(R.id.ambientSoundVolume),
                root.findViewById(R.id.ambientSoundIcon),
                root as MaterialCardView,
                root.findViewById(R.id.ambientSoundBadge),
                root.findViewById(R.id.ambientSoundTitle)
            )
        }
    }
}
