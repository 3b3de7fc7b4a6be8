package app.analytics

import android.os.Handler
import android.os.Looper

/**
 * The play page's start countdown: ticks 3, 2, 1 a second apart on the main thread, then
 * finishes. stop() cancels what is still pending.
 */
class CountdownTimerHelper(
    private val onTick: (Int) -> Unit,
    private val onFinish: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var remaining = 0

    private val step = object : Runnable {
        override fun run() {
            if (remaining > 0) {
                onTick(remaining)
                remaining--
                handler.postDelayed(this, 1000L)
            } else {
                onFinish()
            }
        }
    }

    fun start() {
        handler.removeCallbacks(step)
        remaining = 3
        handler.post(step)
    }

    fun stop() {
        handler.removeCallbacks(step)
    }
}
