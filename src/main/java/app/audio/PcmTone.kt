/*
 * Subclasses supply samples through fill. This class owns a streaming AudioTrack plus one reusable
 * sample array and byte buffer, each holding a single chunk of a tenth of a second. play primes
 * the track with four chunks and then starts it. After that, the track's periodic notification,
 * delivered on the main looper, writes one more chunk each time a chunk's worth of frames has
 * played, but only while playing is true. pause keeps the queued data, stop also flushes it, and
 * release frees the track.
 */
package app.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Streams computed 16-bit PCM to an AudioTrack: a few chunks are written before play, and one more
 * each time the track reports that a chunk has been played.
 */
abstract class PcmTone(private val channels: Int) {
    var playing = false
    var stopped = false
    val isPlaying: Boolean get() = playing

    protected val sampleRate = SAMPLE_RATE
    /**
     * At 44100 Hz a chunk is 4410 frames, which is 8820 samples or 17640 bytes when stereo.
     */
    private val chunkFrames = sampleRate / 10
    private val samples = ShortArray(chunkFrames * channels)
    /**
     * Each sample takes two bytes, low byte first, for the byte-array write in writeChunk.
     */
    private val bytes = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)

    /**
     * The buffer holds exactly four chunks, the amount play writes before it starts the track.
     */
    val track: AudioTrack = AudioTrack.Builder()
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setAudioFormat(
            AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(if (channels == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO)
                .build()
        )
        .setTransferMode(AudioTrack.MODE_STREAM)
        .setBufferSizeInBytes(bytes.capacity() * CHUNKS)
        .build()

    init {
        track.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
            override fun onMarkerReached(t: AudioTrack) {}
            override fun onPeriodicNotification(t: AudioTrack) {
                if (playing) writeChunk(AudioTrack.WRITE_NON_BLOCKING)
            }
        }, Handler(Looper.getMainLooper()))
        // The period is counted in frames, so each chunk that finishes playing asks for one new
        // chunk.
        track.positionNotificationPeriod = chunkFrames
    }

    /** Fills [out] with [frames] frames (interleaved when stereo), carrying the phase on. */
    protected abstract fun fill(out: ShortArray, frames: Int)

    private fun writeChunk(mode: Int) {
        fill(samples, chunkFrames)
        bytes.clear()
        // clear() resets the position to 0, and the short view shares the buffer's backing array,
        // so the samples land in bytes.array().
        bytes.asShortBuffer().put(samples)
        track.write(bytes.array(), 0, bytes.capacity(), mode)
    }

    fun play() {
        if (playing) return
        playing = true
        stopped = false
        // The track is given data before play so that it starts with sound.
        repeat(CHUNKS) { writeChunk(AudioTrack.WRITE_NON_BLOCKING) }
        track.play()
    }

    fun pause() {
        if (!playing) return
        playing = false
        track.pause()
    }

    fun stop() {
        playing = false
        stopped = true
        if (track.state == AudioTrack.STATE_INITIALIZED) {
            track.pause()
            track.flush()
        }
    }

    fun release() {
        playing = false
        stopped = true
        track.release()
    }

    companion object {
        const val SAMPLE_RATE = 44100
        private const val CHUNKS = 4
    }
}
