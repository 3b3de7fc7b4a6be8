package recentactivity

/** The app's recent.RecentActivityViewModel, under the name these files import. */
typealias RecentActivityViewModel = recent.RecentActivityViewModel
