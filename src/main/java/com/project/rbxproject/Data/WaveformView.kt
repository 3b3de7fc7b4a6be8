package com.project.rbxproject.Data

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

class WaveformView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint: Paint = Paint().apply {
        color = Color.parseColor("#13BCF5")
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    /**
     * Reused for every rebuild; buildPath resets it first so old points never linger.
     */
    private val wavePath = Path()

    val animationHandler = Handler(Looper.getMainLooper())

    /**
     * One animation step: moves the wave along, redraws it and schedules the next step while
     * isAnimating holds.
     */
    val animationRunnable: Runnable = object : Runnable {
        override fun run() {
            phase += 0.1f
            buildPath()
            invalidate()
            if (isAnimating) animationHandler.postDelayed(this, 16)
        }
    }

    private var phase = 0f
    private var frequency = 4f
    private var amplitudeFactor = 0.25f
    var isAnimating = false

    // The play button's names: running is isAnimating, tick the frame runnable on tickHandler.
    var running: Boolean
        get() = isAnimating
        set(value) { isAnimating = value }
    val tickHandler get() = animationHandler
    val tick get() = animationRunnable

    private var isoBeat = 0f


    fun setIsoBeat(isoBeat: Float) {
        this.isoBeat = isoBeat
        setAmplitudeFactor(isoBeat)
        frequency = ((2 * Math.PI * isoBeat) / width).toFloat() * 5f
    }

    fun setAmplitudeFactor(amplitudeFactor: Float) {
        this.amplitudeFactor = amplitudeFactor.coerceIn(0f, 0.49f)
        buildPath()
        invalidate()
    }

    /**
     * Samples one point per pixel from x = 0 to the width inclusive; omega fits isoBeat full sine
     * cycles across the view, e.g. isoBeat 3 on 600 px gives about 0.0314 rad per pixel.
     */
    private fun buildPath() {
        wavePath.reset()
        val w = width.toFloat()
        val h = height.toFloat()
        val centerY = h / 2f
        val omega = (2.0 * Math.PI * isoBeat) / w

        for (x in 0..w.toInt()) {
            val xf = x.toFloat()

            // Edge attenuation: quadratic ramp within fadeWidth of each end
            val fadeWidth = w * 0.0
            val edgeAttenuation = when {
                x < fadeWidth -> (x.toDouble() / fadeWidth).pow(2.0)
                xf > 1 * w -> ((w - xf) / fadeWidth).pow(2.0)
                else -> 1.0
            }

            // Wave envelope: squared raised sine across the width
            val windowPos = xf / w
            // The raised sine runs from 0.5 at the edges to 1 at the center, and squared from 0.25
            // to 1. With height 200 and factor 0.25, the swing is 50 px mid-view and 12.5 px at
            // the ends.
            val windowEnvelope = (sin(PI * windowPos) + 1) * 0.5
            val amplitude = amplitudeFactor * h * windowEnvelope.pow(2.0)

            // Final y-value
            val y = centerY + (sin(omega * x + phase) * amplitude * edgeAttenuation).toFloat()

            if (x == 0) wavePath.moveTo(xf, y) else wavePath.lineTo(xf, y)
        }
    }

        /**
         * Only draws the prebuilt path; all the sine math happens when the amplitude is set.
         */
        override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(wavePath, paint)
    }

    /**
     * Rebuilds the path for the new size, since width and height were 0 before layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setIsoBeat(isoBeat)
    }
}
