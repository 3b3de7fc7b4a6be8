/*
 * Steps a gain curve every 50 ms until the end time and sends each value to the main thread. When
 * the loop finishes without being cancelled, it runs a restart step.
 */
package animation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.math.exp

suspend fun CoroutineScope.fadeOut(controller: AudioToneController, start: Long, end: Long, smoothness: Float) {
    while (isActive && !controller.cancelled.get()) {
        val now = System.currentTimeMillis()
        val elapsed = now - start
        if (now >= end) break
        // Exponential gain curve, floored so it never reaches zero
        var gain = controller.gain * exp(smoothness * elapsed)
        // With a gain of 1 and a smoothness of -0.001, 1000 ms gives exp(-1), about 0.37. The
        // floor holds the value at 0.001.
        if (gain < 0.001f) gain = 0.001f
        withContext(Dispatchers.Main, SetProgressJob(controller, gain, null) as suspend CoroutineScope.() -> Unit)
        delay(50)
    }
    if (!controller.cancelled.get()) withContext(Dispatchers.Main, RestartJob(controller, null) as suspend CoroutineScope.() -> Unit)
}
