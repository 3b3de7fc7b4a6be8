package app.fragment.support

import app.db.BeatViewModel
import viewmodel.BrainWaveViewModel

/** MixListFragment's names: the recent-activity observer (MixTitleObserver kind 0) and the host's delete interface. */
typealias RecentActivityObserver = MixTitleObserver
typealias OnDeleteMixInterface = app.bell.OnDeleteMixInterface

/** The mixes page's view models, under the getter names its coroutines call them by. */
fun MixListFragment.getMixViewModel(): BeatViewModel = mixViewModel
fun MixListFragment.getSessionViewModel(): BrainWaveViewModel = sessionViewModel
