package app.player

/** The player view model under the name BeatCustomFragment imports. */
typealias PlayerViewModel = viewmodel.BrainWaveViewModel
