/*
 * Lowers fadeGain along an exponential curve every 50 ms until endTime, calling RestoreProgressJob
 * on the main thread after each step, then calls StartJob unless stopped is set.
 */
package animation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.math.exp

/**
 * Fade out current session.
 */
suspend fun BeatSession.fadeOutCoroutine(scope: CoroutineScope, startTime: Long, endTime: Long, decayRate: Double) {
    try {
        // Ends early when the passed scope is cancelled or prepareAndPlay sets stopped.
        while (scope.isActive && !stopped.get()) {
            val now = System.currentTimeMillis()
            val elapsed = now - startTime

            if (now < endTime) {
                var gain = (fadeBase * exp(decayRate * elapsed)).toFloat()
                // Floors the gain at 0.001 for rates steep enough to fall below it.
                if (gain < 0.001f) gain = 0.001f
                fadeGain = gain

                withContext(Dispatchers.Main, RestoreProgressJob(this@fadeOutCoroutine, null) as suspend CoroutineScope.() -> Unit)

                delay(50L)
            } else {
                break
            }
        }


        if (!stopped.get()) {
            withContext(Dispatchers.Main, StartJob(this@fadeOutCoroutine, null) as suspend CoroutineScope.() -> Unit)
        }
    } catch (e: CancellationException) {
        // CancellationException extends IllegalStateException, so it must be rethrown here first;
        // otherwise the next catch would log and swallow it.
        throw e
    } catch (e: IllegalStateException) {
        FirebaseCrashlytics.getInstance().log("startSessionFadeOut: ${e.message}")
    }
}
