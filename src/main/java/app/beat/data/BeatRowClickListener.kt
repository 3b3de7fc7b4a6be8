package app.beat.data

import android.view.View
import music.MusicChipHolder

/**
 * A saved beat's row tap on the Custom tab's beats page (BeatViewHolder; kind 20 of the listener
 * group R8 merged it into): the row's position goes to the page's MusicChipHolder.
 */
class BeatRowClickListener(val kind: Int, val holder: MusicChipHolder?, val viewHolder: BeatViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder?.onItemClick(viewHolder.bindingAdapterPosition)
    }
}
