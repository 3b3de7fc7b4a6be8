package common

/** The app's music.MusicChipHolder, under the name these files import. */
typealias MusicChipHolder = music.MusicChipHolder
