/*
 * The welcome screen's confetti (ConfettiBuilder): the running manager, and the sizes read once
 * from the confetti library's dimens (default confetti size, slow and normal velocity), as the
 * library's CommonConfetti keeps them.
 */
package app.confetti

import app.particles.ParticleManager

class ConfettiHolder(val kind: Int) {
    var manager: ParticleManager? = null

    companion object {
        @JvmStatic var confettiSize = 0
        @JvmStatic var velocitySlow = 0
        @JvmStatic var velocityNormal = 0
    }
}
