package app.fragment.support

import viewmodel.BrainWaveViewModel

/**
 * The library pages' name for the genre or solfeggio tone chosen on the home screen
 * (CardSelectionListener writes it to [BrainWaveViewModel.category]).
 */
val BrainWaveViewModel.sessionName get() = category
