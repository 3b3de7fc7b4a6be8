/*
 * Exercises MusicService and MainActivity playback under Robolectric by capturing the PCM each
 * AudioTrack writes and measuring it. A ShadowAudioTrack listener decodes each write into
 * little-endian 16-bit samples, grouped per track; channel splits interleaved stereo, and
 * frequency estimates a tone's pitch from its zero crossings at 44100 samples per second. Each
 * test binds the service through ServiceStart, drives playback with togglePlayback, timers, volume
 * calls or notification intents, and idles the main looper. Where work runs in real time off the
 * main thread, such as fades and session steps, the test polls with a deadline instead. The
 * listener and a fresh LocalBroadcastManager are set up before every test.
 */
package com.project.rbxproject

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.support.v4.media.session.PlaybackStateCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import animation.BeatAnimator
import strings.StringDecoder
import viewmodel.ButtonIcon
import android.content.Intent
import android.media.AudioTrack
import app.analytics.BeatMode
import app.analytics.PlaybackState
import animation.ExoPlayerHolder
import app.playback.PrefsHelper
import com.project.rbxproject.audio.MusicService
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Playback from the program's start: the service, the beat tones, the timer, the media controls. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * Insertion order is kept, and getOrPut only adds a track on its first write, so
     * entries.last() is the track that most recently started writing, which is the one the last
     * play created.
     */
    private val written = LinkedHashMap<AudioTrack, MutableList<Short>>()
    /**
     * Each write is reinterpreted as little-endian shorts; for example the bytes 0x10, 0x00 become
     * the sample 16. All samples are appended to that track's list in the order they were written.
     */
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { track, data, _ ->
        val shorts = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val list = written.getOrPut(track) { ArrayList() }
        while (shorts.hasRemaining()) list.add(shorts.get())
    }

    /**
     * Setting the static mInstance to null makes the next getInstance build a new manager, so
     * receivers registered by earlier tests' activities cannot see this test's broadcasts.
     */
    @Before fun listen() {
        ShadowAudioTrack.addAudioDataListener(listener)
        // LocalBroadcastManager's instance outlives a test, with the receivers of earlier tests' activities.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }
    /**
     * Removed so this test's listener does not keep collecting into a map from a finished test.
     */
    @After fun stopListening() = ShadowAudioTrack.removeAudioDataListener(listener)


    /**
     * Interleaved stereo puts left samples at even indices and right samples at odd ones: [L0, R0,
     * L1, R1] with c = 1 gives [R0, R1].
     */
    private fun channel(x: List<Short>, c: Int) = x.filterIndexed { i, _ -> i % 2 == c }

    @Test
    fun chosenBeatPlaysItsTonesBinauralAndIsochronic() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        assertSame(service, main.musicService)
        assertTrue(main.isServiceBound)

        // Binaural: 200 Hz left, 210 Hz right, a 10 Hz beat.
        main.updateAmbientState(200f, 10f)
        main.togglePlayback()
        // The track just created by togglePlayback; its samples are measured per channel.
        val binaural = written.entries.last()
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, binaural.key.playState)
        assertEquals(200.0, frequency(channel(binaural.value, 0)), 0.05)
        assertEquals(210.0, frequency(channel(binaural.value, 1)), 0.05)
        assertTrue(service.serviceStats.isInForeground)

        assertEquals(PlaybackState.PLAYING, main.stateViewModel.playbackState.value)
        assertEquals(ButtonIcon.PAUSE_ICON, main.controlViewModel.buttonIcon.value)
        main.togglePlayback()
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, binaural.key.playState)
        assertEquals(PlaybackState.PAUSED, main.stateViewModel.playbackState.value)
        assertEquals(ButtonIcon.PLAY_ICON, main.controlViewModel.buttonIcon.value)

        // Isochronic: one 300 Hz tone pulsed 6 times a second.
        main.stateViewModel.beatType.value = BeatMode.ISOCHRONIC_TONE
        main.updateAmbientState(300f, 6f)
        main.togglePlayback()
        val iso = written.entries.last()
        // Isochronic playback creates a separate mono track rather than reusing the binaural one.
        assertFalse(iso.key === binaural.key)
        assertEquals(1, iso.key.channelCount)
        assertEquals(300.0, frequency(iso.value), 0.05)
        // The pulses: the loudness of each tone cycle falls to nothing 6 times a second.
        val peaks = iso.value.chunked(147).map { c -> c.maxOf { Math.abs(it.toInt()) } }
        // Local minima of the per-cycle peaks that drop below 3000 mark the silent points between
        // pulses; the first and last chunks are excluded because they have only one neighbour.
        val quiet = peaks.indices.filter { it > 0 && it < peaks.size - 1 && peaks[it] < peaks[it - 1] && peaks[it] <= peaks[it + 1] && peaks[it] < 3000 }
        // Average spacing of the minima in chunks, converted to seconds: minima 50 chunks apart
        // give 50 × 147 / 44100 = 1/6 s, which is six pulses a second.
        val pulse = (quiet.last() - quiet.first()).toDouble() / (quiet.size - 1) * 147 / 44100
        assertEquals(1 / 6.0, pulse, 0.005)

        // Pause and play again: the same tone resumes.
        main.togglePlayback()
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, iso.key.playState)
        main.togglePlayback()
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, iso.key.playState)
        // No new track was written after the resume, so playback continued on the same track.
        assertSame(iso.key, written.keys.last())
    }

    @Test
    fun sleepTimerCountsDownThenTheBeatFadesOutAndPauses() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        // The fade length is set to 2 s here, so the fade can finish well inside the 10-second
        // polling deadline.
        PrefsHelper.setCachedVolume(main, 2) // the fade length the timer sheet sets, in seconds
        main.updateAmbientState(100f, 4f)
        main.togglePlayback()
        val track = written.keys.last()
        val player = service.brainwavePlayer!!
        // The beat's level before the timer, used to check that the fade dips below a tenth of it
        // and that the level is restored afterwards.
        val level = player.volume

        // The cache's keys are ambient sound names in slot order, so the key at index 54 names the
        // sound for slot 54.
        val name = (service.audioEngine!!.cache as Map<*, *>).keys.elementAt(54) as String
        main.setAmbientVolume(60f, 54, name)
        val ambient = (service.audioEngine!!.slots as List<*>)[54] as ExoPlayerHolder
        val ambientLevel = MainActivity.levelToVolume(60)

        // A 2000 ms sleep timer. After 1000 ms of idling, the countdown shows 1000 ms left and the
        // subtitle "00:01" in minutes and seconds.
        main.startElapsedPlayback(2000, "test")
        AppStart.idle(1000)
        // A layout pass pending on the main thread can hold the countdown's start until its frame.
        AppStart.until { service.remainingTimeMs < 2000L }
        assertEquals(1000L, service.remainingTimeMs)
        assertEquals("00:01", service.currentSubtitle)
        AppStart.idle(1000)
        // The fade runs in real time off the main thread and sets each step's volume on it.
        val volumes = ArrayList<Float>()
        val ambientVolumes = ArrayList<Float>()
        val deadline = System.currentTimeMillis() + 10_000
        // Samples both volumes on every pass until the beat's track leaves the playing state,
        // giving the series of fade steps.
        while (track.playState == AudioTrack.PLAYSTATE_PLAYING && System.currentTimeMillis() < deadline) {
            AppStart.idle()
            volumes += player.volume
            ambientVolumes += ambient.player.volume
            Thread.sleep(20)
        }
        // The ambient player may pause after the beat track does, so the test waits separately for
        // its playWhenReady to drop.
        while (ambient.player.playWhenReady && System.currentTimeMillis() < deadline) {
            AppStart.idle()
            Thread.sleep(20)
        }
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.playState)
        assertTrue(volumes.min() < level / 10)
        // The volume is put back after pausing, so the next play starts at the original level
        // rather than at silence.
        assertEquals(level, player.volume, 0.0001f)
        // An expired timer leaves no timer state behind.
        assertEquals(null, service.timerState)
        assertEquals(ButtonIcon.PLAY_ICON, main.controlViewModel.buttonIcon.value)
        // The ambient sound faded with it, then paused at its own level.
        assertTrue(ambientVolumes.min() < ambientLevel / 10)
        assertFalse(ambient.player.playWhenReady)
        assertEquals(ambientLevel, ambient.player.volume, 0.0001f)
    }

    @Test
    fun ambientSoundsPlayInTheirSlotsEachAtItsVolume() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        val engine = service.audioEngine!!
        val names = (engine.cache as Map<*, *>).keys.toList()
        main.setAmbientVolume(50f, 54, names[54] as String)
        main.setAmbientVolume(80f, 60, names[60] as String)
        val slots = engine.slots as List<*>
        val first = (slots[54] as ExoPlayerHolder).player
        val second = (slots[60] as ExoPlayerHolder).player
        // Slots backed by raw resources load an android.resource URI made of the package name and
        // the resource id.
        assertEquals("android.resource://com.project.rbxproject/2131886080", first.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("android.resource://com.project.rbxproject/2131886081", second.currentMediaItem!!.localConfiguration!!.uri.toString())
        // A sound without a raw resource plays from its file in filesDir once the engine knows it.
        val file = java.io.File(main.filesDir, "downloaded.wav").apply { writeBytes(ByteArray(64)) }
        @Suppress("UNCHECKED_CAST")
        (engine.cache as MutableMap<String, Any?>)[names[3] as String] = file.absolutePath
        main.setAmbientVolume(30f, 3, names[3] as String)
        assertEquals(android.net.Uri.fromFile(file), (slots[3] as ExoPlayerHolder).player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(first.playWhenReady && second.playWhenReady)
        assertEquals(MainActivity.levelToVolume(50), first.volume, 0.0001f)
        assertEquals(MainActivity.levelToVolume(80), second.volume, 0.0001f)

        // One slot's volume changes; the other keeps its own.
        main.applyVolumeChange(0.3f, 60)
        AppStart.idle()
        assertEquals(0.3f, second.volume, 0.0001f)
        assertEquals(0.3f, (engine.fades as List<*>)[60])
        assertEquals(MainActivity.levelToVolume(50), first.volume, 0.0001f)

        service.pauseAllAudioPlayers()
        assertFalse(first.playWhenReady || second.playWhenReady)
        service.resumeAllAudioPlayers()
        assertTrue(first.playWhenReady && second.playWhenReady)
        // Stopping releases the players and clears every slot to null, while pausing and resuming
        // only toggle playWhenReady.
        service.stopAllAudioPlayers()
        assertTrue((engine.slots as List<*>).all { it == null })
    }

    @Test
    fun notificationPauseActionPausesThroughTheMediaSession() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        // Collects every local ACTION_PLAY_PAUSE broadcast, which is how the service's media
        // session callback speaks to MainActivity.
        val sent = ArrayList<Intent>()
        LocalBroadcastManager.getInstance(main).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { sent += intent }
        }, IntentFilter("ACTION_PLAY_PAUSE"))
        main.updateAmbientState(150f, 8f)
        main.togglePlayback()
        // The 60-second timer makes a timer state exist, so the test can check that pausing and
        // resuming also pause and resume the countdown.
        main.startElapsedPlayback(60_000, "test")

        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("Pause", shown.actions[0].title)
        // The system delivers the action's intent to the service.
        service.onStartCommand(shadowOf(shown.actions[0].actionIntent).savedIntent, 0, 2)
        AppStart.idle()

        // The media session callback tells MainActivity's receiver to pause, in the words it reads.
        val pause = sent.single()
        // The broadcast's extra must equal the value MainActivity's receiver compares against;
        // both strings come from StringDecoder.
        assertEquals(StringDecoder.decode(-151925283393756L), pause.getStringExtra(StringDecoder.decode(-151740599800028L)))
        assertEquals(BeatAnimator.TimerState.PAUSED, service.timerState)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.mediaSession.controller.playbackState.state)
        val updated = shadowOf(main.getSystemService(NotificationManager::class.java)).getNotification(MusicService.NOTIFICATION_ID)
        assertEquals("Play", updated.actions[0].title)

        // Play resumes the countdown. A beat has no session to restart: no Restart action.
        assertEquals(1, updated.actions.size)
        service.onStartCommand(shadowOf(updated.actions[0].actionIntent).savedIntent, 0, 3)
        AppStart.idle()
        assertEquals(BeatAnimator.TimerState.RUNNING, service.timerState)
        // The second broadcast, sent for Play, carries the value meaning resume.
        assertEquals(StringDecoder.decode(-152187276398812L), sent[1].getStringExtra(StringDecoder.decode(-151740599800028L)))
    }

    @Test
    fun notificationActionsReachMainActivityAndUnpluggedHeadphonesPauseAll() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        main.updateAmbientState(150f, 8f)
        main.togglePlayback()
        val track = written.keys.last()
        main.setAmbientVolume(60f, 54, (service.audioEngine!!.cache as Map<*, *>).keys.elementAt(54) as String)
        val ambient = ((service.audioEngine!!.slots as List<*>)[54] as ExoPlayerHolder).player
        val notification = { shadowOf(main.getSystemService(NotificationManager::class.java)).getNotification(MusicService.NOTIFICATION_ID) }

        // Pause on the notification: MainActivity's receiver pauses the beat and the ambient sound.
        service.onStartCommand(shadowOf(notification().actions[0].actionIntent).savedIntent, 0, 2)
        AppStart.idle()
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.playState)
        assertFalse(ambient.playWhenReady)
        assertEquals(PlaybackState.PAUSED, main.stateViewModel.playbackState.value)
        assertEquals(ButtonIcon.PLAY_ICON, main.controlViewModel.buttonIcon.value)

        // Play on the notification resumes both; the play button then pauses at its first press.
        service.onStartCommand(shadowOf(notification().actions[0].actionIntent).savedIntent, 0, 3)
        AppStart.idle()
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        assertTrue(ambient.playWhenReady)
        assertEquals(ButtonIcon.PAUSE_ICON, main.controlViewModel.buttonIcon.value)
        // The play button's state matches the notification's Play, so the first press pauses; the
        // next press resumes, so the noisy broadcast below has something to pause.
        main.togglePlayback()
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.playState)
        main.togglePlayback()

        // Headphones unplugged: the service pauses everything.
        main.sendBroadcast(Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        AppStart.idle()
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.playState)
        assertFalse(ambient.playWhenReady)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.mediaSession.controller.playbackState.state)
    }

    @Test
    fun notificationRestartPlaysThePausedCustomSessionFromItsStart() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        // A single 60-second beat, so the session cannot end on its own during the test.
        service.loadSessionBeats(listOf(SessionCustomBeat("long", 200f, 7f).apply { fullTimeSeconds = 60 }))
        service.resetSession()
        // These tests set playbackMode 3 before togglePlayback to play the loaded session instead
        // of a single beat.
        main.playbackMode = 3
        main.togglePlayback()
        val session = service.sessionViewModel!!
        AppStart.idle(1000)
        val actions = { shadowOf(main.getSystemService(NotificationManager::class.java)).getNotification(MusicService.NOTIFICATION_ID).actions }
        assertEquals("Pause", actions()[0].title)
        service.onStartCommand(shadowOf(actions()[0].actionIntent).savedIntent, 0, 2)
        AppStart.idle()
        assertTrue(session.paused)

        // Once the session is paused, a second action, Restart, follows Play; for a plain beat
        // there is only one action.
        assertEquals("Restart", actions()[1].title)
        service.onStartCommand(shadowOf(actions()[1].actionIntent).savedIntent, 0, 3)
        AppStart.idle()
        assertFalse(session.paused)
        assertEquals(0, session.beatIndex)
        assertTrue(session.stepBeat!!.playing)
        assertEquals(PlaybackState.PLAYING, main.stateViewModel.playbackState.value)
        assertEquals(ButtonIcon.PAUSE_ICON, main.controlViewModel.buttonIcon.value)
        // The timer counts the whole session again.
        assertEquals(BeatAnimator.TimerState.RUNNING, service.timerState)
        // Restarting sets the countdown back to the session's full endTime.
        assertEquals(session.endTime, service.remainingTimeMs)
    }

    @Test
    fun customSessionPlaysEachBeatForItsTimeThenStops() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        // Two beats of one second each, so the whole session runs in about two seconds of real
        // time.
        service.loadSessionBeats(listOf(
            SessionCustomBeat("one", 100f, 5f).apply { fullTimeSeconds = 1 },
            SessionCustomBeat("two", 300f, 12f).apply { fullTimeSeconds = 1 }
        ))
        service.resetSession()
        main.playbackMode = 3
        main.togglePlayback()
        val first = written.entries.last()
        assertEquals(100.0, frequency(channel(first.value, 0)), 0.05)
        // The right channel is the carrier plus the beat: 100 + 5 = 105 Hz, and for the second
        // beat 300 + 12 = 312 Hz.
        assertEquals(105.0, frequency(channel(first.value, 1)), 0.05)

        // The session counts down in real time; its steps run on the main thread.
        val session = service.sessionViewModel!!
        val deadline = System.currentTimeMillis() + 10_000
        // pausedLive turns true when the session stops after its last beat; the test polls it in
        // real time because the session's steps are posted to the main thread.
        while (session.pausedLive.value != true && System.currentTimeMillis() < deadline) {
            AppStart.idle()
            Thread.sleep(20)
        }
        val second = written.entries.last()
        assertFalse(second.key === first.key)
        assertEquals(300.0, frequency(channel(second.value, 0)), 0.05)
        assertEquals(312.0, frequency(channel(second.value, 1)), 0.05)
        assertTrue(session.finished)
        // beatIndex stays on the last beat, index 1, after the session finishes.
        assertEquals(1, session.beatIndex)
        assertFalse(session.stepBeat!!.playing)
    }

    @Test
    fun sleepTimerFadesACustomSessionAndPausesIt() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        PrefsHelper.setCachedVolume(main, 2)
        service.loadSessionBeats(listOf(SessionCustomBeat("long", 200f, 7f).apply { fullTimeSeconds = 60 }))
        service.resetSession()
        main.playbackMode = 3
        main.togglePlayback()
        val session = service.sessionViewModel!!
        val level = session.volume

        main.startElapsedPlayback(1000, "test")
        AppStart.idle(1000)
        // Waits until the timer has expired and cleared its state before sampling the fade.
        AppStart.until { service.timerState == null }
        val volumes = ArrayList<Float>()
        val deadline = System.currentTimeMillis() + 10_000
        while (session.pausedLive.value != true && System.currentTimeMillis() < deadline) {
            AppStart.idle()
            volumes += session.volume
            Thread.sleep(20)
        }
        assertTrue(session.pausedLive.value == true && session.paused)
        assertFalse(session.stepBeat!!.playing)
        assertTrue(volumes.min() < level / 10)
        // As with a single beat, the session's volume is restored after the fade, so a later play
        // starts at its original level.
        assertEquals(level, session.volume, 0.0001f)
    }
}

/** Frequency of a sampled tone from its rising zero crossings (interpolated). */
internal fun frequency(x: List<Short>): Double {
    // Each rising crossing is estimated by linear interpolation between the last negative sample
    // and the first positive one after it. Samples equal to zero trigger neither branch, so a
    // crossing can span them.
    val times = ArrayList<Double>()
    var lastNeg = -1
    for (i in x.indices) {
        if (x[i] < 0) lastNeg = i
        else if (x[i] > 0 && lastNeg >= 0) {
            // Example: -100 at index 10 and 300 at index 11 give 10 + 100/400 × 1 = 10.25.
            times += lastNeg + (-x[lastNeg].toDouble()) / (x[i] - x[lastNeg]) * (i - lastNeg)
            lastNeg = -1
        }
    }
    // There are one fewer cycles than crossings, spread over the samples between the first and
    // last crossing; crossings at 0, 220.5 and 441 give 2 / 441 × 44100 = 200 Hz.
    return (times.size - 1) / (times.last() - times.first()) * 44100
}
