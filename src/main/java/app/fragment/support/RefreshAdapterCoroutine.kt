/*
 * Redraws every ambient row; only for mode -100 does it also load ambient sounds on the IO
 * dispatcher, apply them as the adapter selection and redraw again.
 */
package app.fragment.support

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshAdapter(owner: AmbientOwner?, mode: Int?, context: Context?) {
    owner!!.adapter?.notifyItemRangeChanged(0, owner.items.size)
    if (mode == null || mode != -100) return
    val result = withContext(Dispatchers.IO) { loadAmbientSounds(context) }
    owner.adapter?.updateSelection(result)
    owner.adapter?.notifyItemRangeChanged(0, owner.items.size)
}
