package app.playback

/** NavigationSelectionListener's name for the main screen's back handler. */
typealias BackPressCallback = BackPressHandler
