package animation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.audio.MusicService

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.playbackTimerLoop(service: MusicService) {
    try {
        // Initial check to start the loop
        if (service.remainingTimeMs > 0 && service.timerState == BeatAnimator.TimerState.RUNNING) {

            // The first tick lands one second after start, not at once.
            delay(1000)

            do {
                // --- General Timer Update Logic (Runs for any running session) ---
                service.remainingTimeMs -= 1000
                val formattedTime = service.formatRemainingTime(service.remainingTimeMs)

                // --- Breathwork Specific Logic (Runs only if breathwork is active) ---
                if (service.isBreathworkActive) {
                    // The ms and seconds counters drop together. When the ms count reaches zero,
                    // the next beat replaces the tick.
                    service.beatDurationMs -= 1000
                    service.beatDurationSeconds -= 1

                    if (service.beatDurationMs <= 0) {
                        service.getAdvanceToNextBeat()
                    } else {
                        // This calls the activity's onTimerTick to update the UI about the beat change
                        service.activity?.onTimerTick(service.beatDurationSeconds)
                    }
                }

                // --- UI Update (Runs for ALL sessions) ---
                service.updateTimerUi(formattedTime)

                // Loop condition
                val shouldContinue = service.remainingTimeMs > 0 && service.timerState == BeatAnimator.TimerState.RUNNING
                // Stops as soon as time runs out or the state leaves RUNNING.
                if (shouldContinue) {
                    delay(1000)
                }
            } while (shouldContinue)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    } finally {
        // This ensures the timer is stopped cleanly when the loop finishes for any reason.
        if (service.remainingTimeMs <= 0 && service.timerState == BeatAnimator.TimerState.RUNNING) {
            service.handleTimerFinished()
        }
    }
}
