package app.audio

import kotlin.math.PI
import kotlin.math.sin

/**
 * Binaural beat: a sine at [carrier] Hz in the left ear and at carrier + [beat] Hz in the right,
 * so the two differ by the beat frequency.
 */
class BinauralTrack(val carrier: Float, val beat: Float) : PcmTone(2) {
    var leftVolume = 1f
    var rightVolume = 1f
    private var leftPhase = 0.0
    private var rightPhase = 0.0

    override fun fill(out: ShortArray, frames: Int) {
        val leftStep = 2 * PI * carrier / sampleRate
        val rightStep = 2 * PI * (carrier + beat) / sampleRate
        for (i in 0 until frames) {
            out[2 * i] = (sin(leftPhase) * Short.MAX_VALUE).toInt().toShort()
            out[2 * i + 1] = (sin(rightPhase) * Short.MAX_VALUE).toInt().toShort()
            leftPhase = (leftPhase + leftStep) % (2 * PI)
            rightPhase = (rightPhase + rightStep) % (2 * PI)
        }
    }

    @Suppress("DEPRECATION")
    fun setVolume(left: Float, right: Float) {
        leftVolume = left
        rightVolume = right
        track.setStereoVolume(left, right)
    }
}
