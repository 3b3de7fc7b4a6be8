/*
 * Waits 100 ms, then draws fifteen confetti bitmaps, five colors times three shapes, sized from
 * ConfettiHolder.confettiSize. The bitmaps go into a BitmapGenerator and a ParticleManager that
 * emits from a LineSource spanning the container's width. The manager gets its velocity and
 * rotation settings, is stored on the fragment through a ConfettiHolder and starts emitting. The
 * shared sizes on ConfettiHolder are read from resources only while confettiSize is still 0.
 */
package app.fragment.support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.widget.RelativeLayout
import com.project.rbxproject.Fragments.OnBecomePremiumFragment
import app.confetti.ConfettiHolder
import app.particles.PaintCache
import app.particles.ParticleManager
import app.particles.generator.BitmapGenerator
import app.particles.source.LineSource
import java.util.ArrayList
import kotlin.math.tan
import kotlinx.coroutines.delay

class ConfettiBuilder(private val fragment: OnBecomePremiumFragment) {
    suspend fun run() {
        delay(100)

        // May be null, in which case the non-null assertions below throw.
        val container = fragment.binding?.e as RelativeLayout?
        val particleColors = intArrayOf(
            fragment.resources.getColor(2131035026),
            fragment.resources.getColor(2131035021),
            fragment.resources.getColor(2131035035),
            fragment.resources.getColor(2131035030),
            fragment.resources.getColor(2131035050)
        )

        val metrics = ConfettiHolder(11)
        // Shared dimensions are loaded once and reused afterwards.
        if (ConfettiHolder.confettiSize == 0) {
            val resources = container!!.resources
            ConfettiHolder.confettiSize = resources.getDimensionPixelSize(2131099759)
            ConfettiHolder.velocitySlow = resources.getDimensionPixelOffset(2131099766)
            ConfettiHolder.velocityNormal = resources.getDimensionPixelOffset(2131099765)
            resources.getDimensionPixelOffset(2131099764)
            resources.getDimensionPixelOffset(2131099761)
        }

        val location = LineSource(-ConfettiHolder.confettiSize, container!!.width, -ConfettiHolder.confettiSize)

        val ctx = container.context
        val confetti: ParticleManager
        val size = ConfettiHolder.confettiSize
        // One shared Paint is reused, so its color is set again before every draw.
        val paint = PaintCache.paint
        val pieceBmps = ArrayList<Any>()
        // Each pass adds three bitmaps in one color, in this order: a circle filling the bitmap, a
        // path covering the whole size by size square, and a triangle.
        for (i in 0..4) {
            val color = particleColors[i]

            val bmSquare = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            var canvas = Canvas(bmSquare)
            paint.color = color
            canvas.drawCircle(size.toFloat() / 2, size.toFloat() / 2, size.toFloat() / 2, paint)
            pieceBmps.add(bmSquare)

            val bmSlant = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bmSlant)
            paint.color = color
            val trianglePath = Path()
            trianglePath.moveTo(0f, 0f)
            trianglePath.lineTo(size.toFloat(), 0f)
            trianglePath.lineTo(size.toFloat(), size.toFloat())
            trianglePath.lineTo(0f, size.toFloat())
            trianglePath.close()
            canvas.drawPath(trianglePath, paint)
            pieceBmps.add(bmSlant)

            val bmTriangle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bmTriangle)
            paint.color = color
            val slantPath = Path()
            val w = size.toFloat()
            val h = size.toFloat()
            // tan(0.2618) is about 0.268. With size 40 the offset is about 10.7, and the
            // triangle's corners are (0,0), (40,10.7) and (10.7,40).
            val offset = tan(0.26179939560137916).toFloat() * w
            slantPath.moveTo(0f, 0f)
            slantPath.lineTo(w, offset)
            slantPath.lineTo(offset, h)
            slantPath.close()
            canvas.drawPath(slantPath, paint)
            pieceBmps.add(bmTriangle)
        }
        val pieces = BitmapGenerator(pieceBmps.size, pieceBmps)
        confetti = ParticleManager(ctx, pieces, location, container)

        // Resource pixel values are divided by 1000. With velocitySlow 300 and velocityNormal 500,
        // both deviations become 0.3 and velocityY becomes 0.5.
        val duration = ConfettiHolder.velocitySlow.toFloat()
        val params = confetti
        params.velocityX = 0f
        params.velocityXDeviation = duration / 1000f
        params.velocityY = ConfettiHolder.velocityNormal.toFloat() / 1000f
        params.velocityYDeviation = duration / 1000f
        params.initialRotation = 180
        params.initialRotationDeviation = 180
        params.rotationalAcceleration = 0.00036f
        params.rotationalAccelerationDeviation = 0.00018f
        params.targetRotationalVelocity = 0.36f
        params.targetRotationalVelocityDeviation = 0f

        // Kept on the fragment so the running manager stays reachable after this coroutine ends.
        metrics.manager = confetti
        fragment.confetti = metrics

        val once = params
        // Long.MAX_VALUE leaves emission with no practical end, and emissionRateInverse is set by
        // hand to 1 / 0.05 = 20.
        once.emissionDuration = Long.MAX_VALUE
        once.emissionRate = 0.05f
        once.emissionRateInverse = 20f

        once.start()
        once.start()
    }
}
