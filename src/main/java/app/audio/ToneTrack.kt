package app.audio

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Isochronic tone: one sine at [carrier] Hz, pulsed on and off [beat] times a second (a raised
 * cosine envelope, so each pulse fades in and out without clicks).
 */
class ToneTrack(val carrier: Float, val beat: Float) : PcmTone(1) {
    /** Volume of the tone, 0 to 1. */
    var amplitude = 1f
    /** Seconds per pulse. */
    var chunkSize = if (beat > 0f) 1f / beat else 0f
    private var tonePhase = 0.0
    private var pulsePhase = 0.0

    override fun fill(out: ShortArray, frames: Int) {
        val toneStep = 2 * PI * carrier / sampleRate
        val pulseStep = if (chunkSize > 0f) 2 * PI / (chunkSize * sampleRate) else 0.0
        for (i in 0 until frames) {
            val envelope = if (chunkSize > 0f) 0.5 * (1 - cos(pulsePhase)) else 1.0
            out[i] = (sin(tonePhase) * envelope * Short.MAX_VALUE).toInt().toShort()
            tonePhase = (tonePhase + toneStep) % (2 * PI)
            pulsePhase = (pulsePhase + pulseStep) % (2 * PI)
        }
    }

    fun setVolume(volume: Float) {
        amplitude = volume
        track.setVolume(volume)
    }
}
