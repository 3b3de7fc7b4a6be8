package app.common

/** The beat list's row listener; the same class as music.MusicChipHolder. */
typealias ReferenceHolder = music.MusicChipHolder
