package app.viewmodel

/** BeatLibraryClickHandler's name for the recent-activity view model. */
typealias RecentActivityViewModel = recent.RecentActivityViewModel
