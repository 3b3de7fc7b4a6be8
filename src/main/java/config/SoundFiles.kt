package config

import app.breathing.ExerciseConstants

/**
 * The sound files that are downloaded, not shipped, as MixFileChecker names them: the same list
 * (ExerciseConstants.breathworkNames) that MissingFileLoader checks to fill HomeFragment.savedItems,
 * the field both fill.
 */
object SoundFiles {
    val defaultSequenceNames: List<String>
        get() = ExerciseConstants.breathworkNames
}
