package app.recent

/** The recent-activity view model under the name BeatCustomFragment imports. */
typealias RecentActivityViewModel = recent.RecentActivityViewModel
