/*
 * Confetti emitted along a horizontal line from x 0 to x1 (the confetti library's ConfettiSource
 * from (0, y0) to (x1, y1)).
 */
package app.particles.source

import com.github.jinatonic.confetti.ConfettiSource

class LineSource(y0: Int, x1: Int, y1: Int) : ConfettiSource(0, y0, x1, y1)
