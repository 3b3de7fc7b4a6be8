package app.ambient.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R

/**
 * View binding of one chip (layout chip_item): the card and its label. BeatListAdapter reads the
 * card as c and the label as d.
 */
class ChipItemBinding(val root: View, val c: MaterialCardView, val d: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ChipItemBinding {
            val view = inflater.inflate(R.layout.chip_item, parent, false)
            return ChipItemBinding(view, view.findViewById(R.id.chip_card), view.findViewById(R.id.chip_label))
        }
    }
}
