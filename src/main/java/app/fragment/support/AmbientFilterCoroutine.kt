package app.fragment.support

import app.strings.StringDecoder
import com.project.rbxproject.Data.AmbientItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterAmbientItems(tag: String?, owner: AmbientOwner) {
    // A null tag passes the owner's own list rather than a copy. Any other tag keeps the items
    // carrying it.
    // The "new" tag is the first chip row's second label (its id there; the code's own id matched
    // no chip, so the new sounds could not be picked).
    val filteredList: ArrayList<AmbientItem> = if (tag == StringDecoder.decode(-136059674202332L)) {
        owner.items.filterTo(ArrayList()) { it.isNewItem }
    } else if (tag == null) {
        owner.items
    } else {
        owner.items.filterTo(ArrayList()) { it.tags.contains(tag) }
    }
    withContext(Dispatchers.Main) { owner.adapter?.setItems(filteredList) }
}
