package app.fragment.support

import kotlinx.coroutines.launch
import viewmodel.BrainWaveViewModel

/**
 * The library pages' name for the genre or solfeggio tone chosen on the home screen
 * (CardSelectionListener writes it to [BrainWaveViewModel.category]).
 */
val BrainWaveViewModel.sessionName get() = category

/** The selected brain wave, under the names SolfeggioFragment and its click handler use. */
val BrainWaveViewModel.sessionUpdates get() = brainWaveObject
fun BrainWaveViewModel.getSelectedBrainWave(): com.project.rbxproject.Data.PlayPageBrainWaveObject? = brainWaveObject.value
fun BrainWaveViewModel.setSelectedBrainWave(wave: com.project.rbxproject.Data.PlayPageBrainWaveObject?) = setBrainWaveObject(wave)
fun BrainWaveViewModel.setPlaybackMode(mode: Int) = setPlayType(mode)

/** The recent list SolfeggioFragment observes. */
val recent.RecentActivityViewModel.frequencyState get() = recentBeats

/** SolfeggioFragment's members under its click handler's names. */
val SolfeggioFragment.playerViewModel get() = sessionViewModel
val SolfeggioFragment.mixpanelWrapper get() = userSettings
val SolfeggioFragment.recentActivityViewModelLazy: Lazy<recent.RecentActivityViewModel>
    get() = lazy { androidx.lifecycle.ViewModelProvider(this)[recent.RecentActivityViewModel::class.java] }
fun SolfeggioFragment.updatePlayingTitle(title: String) = tintFrequencyText(title)

/** A single selected name on the beat rows (BrainwaveListAdapter's beat mode). */
fun app.ambient.listener.BrainwaveListAdapter.updateSelection(name: String?) = highlightItem(name)

/** The analytics event with its properties (the logger takes them as a map). */
fun app.analytics.AnalyticsLogger.track(event: String, properties: Map<String, Any?>) = trackWithProperties(event, properties)

/** SolfeggioFragment's observers: 0 the selected wave, 1 the recent list. */
typealias VolumeChangeListener = BrainWaveTitleCallback

/** The solfeggio card's click targets. */
typealias SolfeggioCardClickListener = BeatLibraryClickHandler

/** Launches [block] in [scope] with the default context and start (the click handler's call). */
fun launchDefault(scope: kotlinx.coroutines.CoroutineScope, context: Any?, start: Any?,
                  block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit, mask: Int) =
    scope.launch(block = block)

/** The solfeggio card's title text (layout card_list_item). */
val app.ui.binding.CardListItemBinding.titleText: android.widget.TextView get() = titleView
