/*
 * Runs as a coroutine body that finds the view model item whose originalPosition equals position
 * and logs an analytics event carrying that item's title.
 */
package app.fragment.support

import app.strings.StringDecoder
import kotlinx.coroutines.CoroutineScope

class AmbientItemToast(
    val owner: AmbientOwner,
    val position: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is logged when items is null or no item matches.
        val item =
            owner.getViewModel().items.value?.firstOrNull { it.originalPosition == position } ?: return

        val logger = owner.analytics
        logger?.logEvent(
            StringDecoder.decode(-138829928108252L),
            mapOf(StringDecoder.decode(-138907237519580L) to item.getmTextTitle())
        )
    }
}
