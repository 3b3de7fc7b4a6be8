/*
 * Starts the program, binds MusicService, and fills ambient slots 54 and 55. It then checks that
 * releasing slot 54 empties only that slot, that slot 55's player stays set to play, and that
 * releasing an index past the slot list leaves the list as long as the cache's list of names.
 */
package com.project.rbxproject

import animation.ExoPlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ambient mixer's slots, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class AmbientTest {

    @Test
    fun soundTakenOutOfTheMixFreesOnlyItsSlot() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        val engine = service.audioEngine!!
        val names = (engine.cache as Map<*, *>).keys.toList()
        main.setAmbientVolume(50f, 54, names[54] as String)
        main.setAmbientVolume(50f, 55, names[55] as String)
        val slots = engine.slots as List<*>
        // The player is read before the release, so the check covers the same object slot 55 held.
        val kept = (slots[55] as ExoPlayerHolder).player

        main.releaseAmbientPlayer(54)
        assertNull(slots[54])
        assertTrue(kept.playWhenReady)
        // A slot outside the engine's list is left alone.
        main.releaseAmbientPlayer(slots.size)
        assertEquals(names.size, slots.size)
    }
}
