package app.playback

/*
 * Names ActivityCallback uses for classes the build has under other names (survey D §2):
 * the preferences accessors, and the Realtime Database success and error callbacks that
 * MainActivity.fetchRemoteMixes passes for the same read (ActivityCallback kind 3).
 */

/** The preferences accessors (setCachedActive, ...). */
typealias SettingsHelper = PrefsHelper

/** The remote-mix read's success callback: ActionHandler(activity, path), type 1. */
typealias ReferenceCallback = ActionHandler

/** The remote-mix read's error callback: MultiLogHandler(1). */
typealias AmbientVolumeViewHolder = MultiLogHandler
