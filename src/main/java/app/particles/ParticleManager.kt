/*
 * Confetti falling into a container (the confetti library's ConfettiManager): the caller sets the
 * velocities, rotation and emission, then start() hands them to the library and animates; a
 * second start() restarts the animation. terminate() stops it and removes the confetti.
 */
package app.particles

import android.content.Context
import android.view.ViewGroup
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator

class ParticleManager(context: Context, generator: ConfettoGenerator, source: ConfettiSource, container: ViewGroup) {
    private val manager = ConfettiManager(context, generator, source, container)

    var velocityX = 0f
    var velocityXDeviation = 0f
    var velocityY = 0f
    var velocityYDeviation = 0f
    var initialRotation = 0
    var initialRotationDeviation = 0
    var rotationalAcceleration = 0f
    var rotationalAccelerationDeviation = 0f
    var targetRotationalVelocity = 0f
    var targetRotationalVelocityDeviation = 0f
    var emissionDuration = 0L
    /** Confetti per millisecond (the library takes them per second and derives the inverse). */
    var emissionRate = 0f
    var emissionRateInverse = 0f

    fun start() {
        manager.setVelocityX(velocityX, velocityXDeviation)
            .setVelocityY(velocityY, velocityYDeviation)
            .setInitialRotation(initialRotation, initialRotationDeviation)
            .setRotationalAcceleration(rotationalAcceleration, rotationalAccelerationDeviation)
            .setTargetRotationalVelocity(targetRotationalVelocity, targetRotationalVelocityDeviation)
            .setEmissionDuration(emissionDuration)
            .setEmissionRate(emissionRate * 1000f)
            .animate()
    }

    fun terminate() = manager.terminate()
}
