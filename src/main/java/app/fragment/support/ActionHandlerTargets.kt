package app.fragment.support

import android.content.Context
import com.project.rbxproject.Fragments.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** ActionHandler's names for the fragments its types 3, 4 and 6 (else) act on. */
typealias SelectionFragment = MixPresenter
typealias CustomBeatsFragment = BeatCustomFragment
typealias OptionsFragment = AmbientOwner

/** ActionHandler else: the lock-state refresh of the ambient list (refreshAdapter). */
suspend fun ApplyOptionJob(fragment: AmbientOwner, value: Int?, context: Context) =
    refreshAdapter(fragment, value, context)

/** ActionHandler type 3 (ReloadListIfSpecial): rows redrawn; code -100 also reloads the sounds. */
suspend fun ApplySelectionJob(fragment: MixPresenter, value: Int?, context: Context) {
    fragment.adapter?.let { it.notifyItemRangeChanged(0, it.items.size) }
    if (value == null || value != -100) return
    val result = withContext(Dispatchers.IO) { loadAmbientSounds(context) }
    fragment.adapter?.updateSelection(result)
    fragment.adapter?.let { it.notifyItemRangeChanged(0, it.items.size) }
}

/** ActionHandler type 5: home's missing-file check (MissingFileLoader). */
suspend fun RefreshHomeJob(fragment: HomeFragment, context: Context) =
    coroutineScope { MissingFileLoader(fragment, context).invoke(this) }
