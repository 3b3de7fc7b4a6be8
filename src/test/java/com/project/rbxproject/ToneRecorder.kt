package com.project.rbxproject

import android.media.AudioTrack
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A test rule: what the player plays (the samples each AudioTrack is written, ShadowAudioTrack) and shows. */
class ToneRecorder : ExternalResource() {
    val written = LinkedHashMap<AudioTrack, MutableList<Short>>()
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { track, data, _ ->
        val shorts = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val list = written.getOrPut(track) { ArrayList() }
        while (shorts.hasRemaining()) list.add(shorts.get())
    }
    override fun before() = ShadowAudioTrack.addAudioDataListener(listener)
    override fun after() = ShadowAudioTrack.removeAudioDataListener(listener)

    /** The last track written, with the frequencies of its left and right channels. */
    fun last(): Triple<AudioTrack, Double, Double> = written.entries.last().let { (track, s) ->
        Triple(track, frequency(s.filterIndexed { i, _ -> i % 2 == 0 }), frequency(s.filterIndexed { i, _ -> i % 2 == 1 }))
    }

    companion object {
        /** The drawable the mini player's play button shows. */
        fun playIcon(main: MainActivity) = shadowOf(main.binding!!.playToggle.drawable).createdFromResId
    }
}
