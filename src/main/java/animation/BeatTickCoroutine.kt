package animation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Counts the session down in 250 ms ticks, advancing beats and ending the session.
 */
suspend fun BeatSession.beatTickCoroutine() {
    // With no time left, no tick ever runs.
    if (remaining <= 0L) return
    delay(250L)
    while (true) {
        // One tick per 250 ms, so 1000 ms remaining takes four ticks.
        remaining -= 250
        position = position!! + 250
        // A negative beat time resets to 0 rather than counting further down.
        if (beatTime < 0) beatTime = 0 else beatTime -= 250
        withContext(Dispatchers.Main) {
            tickCoroutine(this@beatTickCoroutine)
        }
        // Advances only while a later stamp exists, so the final stamp never triggers an advance.
        if (beatIndex + 1 < beatStamps.size && position!! >= beatStamps[beatIndex]) {
            withContext(Dispatchers.Main) {
                beatAdvanceCoroutine(this@beatTickCoroutine)
            }
        }
        if (position!! >= endTime!!) {
            finished = true
            withContext(Dispatchers.Main) {
                endOfSessionCoroutine(this@beatTickCoroutine)
            }
            // The loop keeps running after the end until remaining reaches zero.
            position = 0L
        }
        if (remaining <= 0L) break
        delay(250L)
    }
}

/** One tick on the main thread: observers see the session's position. */
fun tickCoroutine(session: BeatSession) {
    session.positionLive.value = session.position
}

/** The current beat's time is up: the next beat starts. */
fun beatAdvanceCoroutine(session: BeatSession) {
    session.beatIndex++
    session.beatIndexLive.value = session.beatIndex
    session.beatTime = session.beatTimes[session.beatIndex]
    session.playCurrentBeat()
}

/** The last beat ended: the session stops sounding and shows as paused. */
fun endOfSessionCoroutine(session: BeatSession) {
    session.pause()
    session.pausedLive.value = true
}
