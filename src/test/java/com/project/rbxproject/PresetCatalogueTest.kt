/*
 * Walks every BeatFilter preset and checks three things: its beat frequency lies in the band its
 * category names, each solfeggio tone's frequency matches its name, and every home genre and the
 * featured row have entries.
 */
package com.project.rbxproject

import app.analytics.BeatFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The preset catalogue the home rows, the library count and the solfeggio pages read. */
class PresetCatalogueTest {

    @Test
    fun everyPresetBeatsInTheBandItsCategoryNames() {
        // The ranges are closed, so a beat of exactly 8 Hz would fit both Theta and Alpha; the
        // preset's category decides which range is checked.
        val bands = mapOf(
            "Delta" to 0.5f..4f, "Theta" to 4f..8f, "Alpha" to 8f..13f,
            "Beta" to 13f..30f, "Gamma" to 30f..100f,
        )
        for (preset in BeatFilter.values()) {
            if (preset.category == "Solfeggio") {
                // A pure tone: no beat, the carrier is the frequency its entry names.
                assertEquals(preset.name, 0f, preset.beatFrequency)
                // The text after the prefix is parsed as the carrier, so SOLFEGGIO_528 must carry
                // 528f; a suffix that isn't a number throws and fails the test.
                assertEquals(preset.name, preset.name.removePrefix("SOLFEGGIO_").toFloat(), preset.baseFrequency)
            } else {
                // getValue throws for a category that isn't a key of the map, so an unknown
                // category fails the test as well.
                assertTrue(preset.name, preset.beatFrequency in bands.getValue(preset.category))
            }
        }
    }

    @Test
    fun everyHomeCategoryHasLibraryEntriesAndFeaturedRowMixesFreeAndLocked() {
        for (genre in listOf("Sleep", "Study", "Meditation", "Healing", "Emotions", "Mind", "Body", "Planets")) {
            assertTrue(genre, BeatFilter.values().any { it.genre.equals(genre, true) && it.level != 0f })
        }
        val featured = BeatFilter.values().filter { it.name.startsWith("FEATURED_") }
        assertTrue(featured.any { it.isLocked } && featured.any { !it.isLocked })
    }
}
