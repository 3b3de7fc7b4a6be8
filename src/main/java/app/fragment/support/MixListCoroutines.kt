package app.fragment.support

import androidx.lifecycle.lifecycleScope
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The mixes page's rename (MixListFragment.onMixSaved, on IO): the mix kept by showSaveMixDialog
 * takes the new title [data] and is written over (MixLoadCoroutine). completion is R8's leftover.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MixSaveCoroutine(fragment: MixListFragment, data: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    val mix = fragment.savedMix
    mix.mixTitle = data
    MixLoadCoroutine(fragment, mix).run()
}

/** The mixes page's delete (MixListFragment.onMixDeleted): the selected mix leaves the database. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MixDeleteCoroutine(fragment: MixListFragment, completion: Any?): suspend CoroutineScope.() -> Unit = {
    val mix = fragment.selectedMix
    if (mix != null) {
        withContext(Dispatchers.IO) { fragment.mixViewModel.deleteMix(mix) }
    }
}

/**
 * The saved mixes observer of the mixes page (kind 0): the list goes to the page and its adapter,
 * their titles to the name sheet's duplicate check, then DelayedEnableCoroutine marks the load done.
 */
class MixesUpdateHandler(private val fragment: MixListFragment, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val mixes = value as List<MixObject>?
        fragment.mixes = mixes
        fragment.mixViewModel.allTitlesList.clear()
        mixes?.mapTo(fragment.mixViewModel.allTitlesList) { it.mixTitle }
        fragment.mixAdapter?.let { adapter ->
            adapter.mixes = mixes
            adapter.notifyDataSetChanged()
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch { DelayedEnableCoroutine(fragment).run() }
    }
}
