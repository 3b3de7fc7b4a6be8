/*
 * Builds MainActivity while keeping its controller, so its lifecycle can be driven to destroy
 * after a beat and an ambient sound play through the bound service. The test then checks the
 * ambient player, engine slot 54, the AudioTrack, the service's foreground flag and the stop
 * request it recorded, the beat index, and the stopped flag.
 */
package com.project.rbxproject.nav

import android.content.Intent
import android.media.AudioTrack
import app.playback.PrefsHelper
import com.project.rbxproject.AppStart
import com.project.rbxproject.MainActivity
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.audio.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Leaving the app (MainActivity destroyed) stops what plays and tears the service down (ActivityTask kind 1). */
@RunWith(RobolectricTestRunner::class)
class TeardownTest {
    @Test
    fun destroyingTheMainScreenStopsTheBeatAndAmbientSoundAndTheService() {
        // AppStart.launchMain(), keeping the controller so the screen can be destroyed.
        PrefsHelper.setCachedFlagActivity(RuntimeEnvironment.getApplication(), true)
        // setup() takes the activity through create, start and resume with the intent from
        // AppStart.launch().
        val controller = Robolectric.buildActivity(MainActivity::class.java, AppStart.launch()).setup()
        val main = controller.get()
        val service = ServiceStart.bind(main)
        val (track, ambient) = ServiceStart.playBeatAndAmbient(main, service)
        // The three checks together establish the playing starting state before teardown.
        assertTrue(main.playbackViewModel.isPlaying.value!! && ambient.playWhenReady && service.serviceStats.isInForeground)

        // The lifecycle must run pause, stop, then destroy, in that order.
        controller.pause().stop().destroy()
        assertFalse(ambient.playWhenReady)
        assertNull((service.audioEngine!!.slots as List<*>)[54])
        // An AudioTrack reports STATE_UNINITIALIZED once release() has been called.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
        assertFalse(service.serviceStats.isInForeground)
        // Robolectric records stopService calls on the application, and nextStoppedService returns
        // the oldest one not yet read.
        assertEquals(MusicService::class.java.name, shadowOf(main.application).nextStoppedService.component!!.className)
        // The beat index is back at 0.
        assertEquals(0, service.currentBeatIndex)
        assertTrue(main.playbackViewModel.isStopped.value!!)
    }
}
