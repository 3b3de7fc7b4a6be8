package app.holder

/**
 * The bell-player role of the merged TaggedHolder (app/holder/TaggedHolder.kt, kept out: its other
 * roles are library internals): playSound, stopPlayback and the player in secondary, which
 * CompletionListener's holder branch clears. app.bell.BellSoundPlayer plays that role. Drop this
 * file when TaggedHolder.kt is built.
 */
typealias TaggedHolder = app.bell.BellSoundPlayer
