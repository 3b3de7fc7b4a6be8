/*
 * Finds the ambient item whose original position equals index in the view model's list and, when
 * one matches, logs an event through the app component carrying that item's title.
 */
package app.fragment.support

import com.project.rbxproject.Data.AmbientItem
import strings.StringDecoder

class AmbientItemLookupCoroutine(private val fragment: MixPresenter, private val index: Int) {
    suspend fun run() {
        val list = fragment.getViewModel().ambientItems.value as List<*>?
        var item: AmbientItem? = null
        if (list != null) {
            // firstOrNull gives null when nothing matches (for example, index 3 when the positions
            // are 0 to 2), so no event is logged. The cast assumes every element is an
            // AmbientItem.
            item = list.firstOrNull { (it as AmbientItem).getOriginalPosition() == index } as AmbientItem?
        }
        if (item != null) {
            val textField = fragment.binding
            val s = StringDecoder.decode(-141424088355036L)
            fragment.appComponent.logEvent(s, mapOf(StringDecoder.decode(-141501397766364L) to item.getmTextTitle().toString()))
        }
    }
}
