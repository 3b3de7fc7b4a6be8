package app.fragment.support

import com.project.rbxproject.Data.AmbientItem

/**
 * The page AmbientFilter and MixListUpdater refresh: MixPresenter (MixPresenter.loadSelectedTrack
 * passes itself; AmbientOwner filters through filterAmbientItems).
 */
typealias AmbientPage = MixPresenter

/** The second list's sounds before the chip filter: the ones LoadListTask copies into selectedItems. */
@Suppress("UNCHECKED_CAST")
val MixPresenter.items: List<AmbientItem>
    get() = selectedItems as List<AmbientItem>

/** The shared ambient state (ProgressViewModel), under the names MixPresenter's helpers use. */
fun MixPresenter.getViewModel(): viewmodel.ProgressViewModel = mainViewModel

/** The mixer whose levels ApplyProgressAnimation sets: the same view model. */
fun MixPresenter.getMixer(): viewmodel.ProgressViewModel = mainViewModel
