package com.project.rbxproject

import android.content.ComponentName
import android.content.Intent
import android.media.AudioTrack
import app.analytics.BeatMode
import com.project.rbxproject.audio.MusicService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Playback from the program's start: the service, the beat tones, the timer, the media controls. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val written = LinkedHashMap<AudioTrack, MutableList<Short>>()
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { track, data, _ ->
        val shorts = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val list = written.getOrPut(track) { ArrayList() }
        while (shorts.hasRemaining()) list.add(shorts.get())
    }

    @Before fun listen() = ShadowAudioTrack.addAudioDataListener(listener)
    @After fun stopListening() = ShadowAudioTrack.removeAudioDataListener(listener)

    /** The system's part of bindService: it creates the service and hands its binder over. */
    private fun startAndBind(main: MainActivity): MusicService {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        val intent = Intent(main, MusicService::class.java)
        shadowOf(main.application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(main, MusicService::class.java), service.onBind(intent)
        )
        main.bindMusicServiceIfNeeded()
        AppStart.idle()
        return service
    }

    /** Frequency of a sampled tone from its rising zero crossings (interpolated). */
    private fun frequency(x: List<Short>): Double {
        val times = ArrayList<Double>()
        var lastNeg = -1
        for (i in x.indices) {
            if (x[i] < 0) lastNeg = i
            else if (x[i] > 0 && lastNeg >= 0) {
                times += lastNeg + (-x[lastNeg].toDouble()) / (x[i] - x[lastNeg]) * (i - lastNeg)
                lastNeg = -1
            }
        }
        return (times.size - 1) / (times.last() - times.first()) * 44100
    }

    private fun channel(x: List<Short>, c: Int) = x.filterIndexed { i, _ -> i % 2 == c }

    @Test
    fun chosenBeatPlaysItsTonesBinauralAndIsochronic() {
        val main = AppStart.launchMain()
        val service = startAndBind(main)
        assertSame(service, main.musicService)
        assertTrue(main.isServiceBound)

        // Binaural: 200 Hz left, 210 Hz right, a 10 Hz beat.
        main.updateAmbientState(200f, 10f)
        main.togglePlayback()
        val binaural = written.entries.last()
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, binaural.key.playState)
        assertEquals(200.0, frequency(channel(binaural.value, 0)), 0.05)
        assertEquals(210.0, frequency(channel(binaural.value, 1)), 0.05)
        assertTrue(service.serviceStats.isInForeground)

        main.togglePlayback()
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, binaural.key.playState)

        // Isochronic: one 300 Hz tone pulsed 6 times a second.
        service.brainwavePlayer!!.mode = BeatMode.ISOCHRONIC_TONE
        main.updateAmbientState(300f, 6f)
        main.togglePlayback()
        val iso = written.entries.last()
        assertFalse(iso.key === binaural.key)
        assertEquals(1, iso.key.channelCount)
        assertEquals(300.0, frequency(iso.value), 0.05)
        // The pulses: the loudness of each tone cycle falls to nothing 6 times a second.
        val peaks = iso.value.chunked(147).map { c -> c.maxOf { Math.abs(it.toInt()) } }
        val quiet = peaks.indices.filter { it > 0 && it < peaks.size - 1 && peaks[it] < peaks[it - 1] && peaks[it] <= peaks[it + 1] && peaks[it] < 3000 }
        val pulse = (quiet.last() - quiet.first()).toDouble() / (quiet.size - 1) * 147 / 44100
        assertEquals(1 / 6.0, pulse, 0.005)
    }
}
