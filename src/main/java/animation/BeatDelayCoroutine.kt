/*
 * After 300 ms, posts the current beat's time to positionLive.
 */
package animation

import kotlinx.coroutines.delay

suspend fun BeatSession.beatDelayCoroutine() {
    delay(300L)
    beatTime = beatTimes[beatIndex]
    positionLive.postValue(beatTime)
}
