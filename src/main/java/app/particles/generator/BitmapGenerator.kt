/*
 * Makes each confetto from one of the first count bitmaps, picked at random (the confetti
 * library's ConfettoGenerator with BitmapConfetto).
 */
package app.particles.generator

import android.graphics.Bitmap
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import com.github.jinatonic.confetti.confetto.Confetto
import java.util.Random

class BitmapGenerator(private val count: Int, private val bitmaps: List<Any>) : ConfettoGenerator {
    override fun generateConfetto(random: Random): Confetto = BitmapConfetto(bitmaps[random.nextInt(count)] as Bitmap)
}
