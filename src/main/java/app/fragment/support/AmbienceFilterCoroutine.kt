/*
 * Keeps only the items that are on the ambience tab, in their original order. It then loads them
 * on the main thread through LoadListTask for the presenter.
 */
package app.fragment.support

import com.project.rbxproject.Data.AmbientItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AmbienceFilterCoroutine(
    val viewModel: MixPresenter,
    val items: List<AmbientItem>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ambienceItems = ArrayList<AmbientItem>()
        // items must not be null, or the !! throws here.
        for (item in items!!) {
            if (item.isAmbienceTab()) ambienceItems.add(item)
        }
        withContext(Dispatchers.Main, LoadListTask(viewModel, ambienceItems))
    }
}
