package chips

/** One of the packages the code names music.MusicChipHolder under (one class). */
typealias MusicChipHolder = music.MusicChipHolder
