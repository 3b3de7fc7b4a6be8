/*
 * Click handler tied to one adapter, one position fixed at construction, and a mode. Mode 0 passes
 * the position to the BeatListAdapter's listener as a CardSelectionListener preset and skips a
 * null listener. Any other mode fetches the BrainwaveListAdapter item at that position and hands
 * it to that adapter's HomeFragmentCallback.
 */
package app.ambient.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fragment.support.CardSelectionListener
import app.fragment.support.HomeFragmentCallback

class ItemClickListener(listener: RecyclerView.Adapter<*>, position: Int, viewType: Int) : View.OnClickListener {
    val viewType: Int
    val listener: RecyclerView.Adapter<*>
    val position: Int
    init {
        this.viewType = viewType
        this.listener = listener
        this.position = position
    }

    /**
     * Because the position is captured once, a row that moves needs a new instance for taps to
     * reach the right item.
     */
    override fun onClick(view: View) {
        when (viewType)
        {
            0-> ((listener as BeatListAdapter).listener as CardSelectionListener?)?.let {
                it.setFrequencyPreset(position)
            }
            else-> {
                val item = (listener as BrainwaveListAdapter).items.get(position)
                ((listener as BrainwaveListAdapter).listener as HomeFragmentCallback).invoke(item)
            }
        }

    }
}
