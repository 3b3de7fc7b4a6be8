package app.fragment.support

import com.project.rbxproject.Data.AmbientItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.StringDecoder

// in app.fragment.support

class AmbientFilter(private val visible: String?, private val viewModel: AmbientPage) {
    suspend fun filter() {
        // A null tag keeps every item, the decoded value keeps only new items, and any other value
        // keeps items whose tags contain it.
        // The "new" tag is the second chip row's second label (as in filterAmbientItems).
        val filtered: List<AmbientItem> = when {
            visible == StringDecoder.decode(
                -136583660212444L
            ) -> viewModel.items.filter { it.isNewItem() }
            visible == null -> viewModel.items
            else -> viewModel.items.filter { visible in it.tags }
        }
        // The adapter is updated on Main.
        withContext(Dispatchers.Main) {
            MixListUpdater(viewModel, filtered).update()
        }
    }
}
