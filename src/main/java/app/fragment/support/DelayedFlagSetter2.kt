/*
 * Suspends the calling coroutine for 200 milliseconds and then sets the fragment's initialized
 * flag; if the coroutine is cancelled during the delay, the flag is never set.
 */
package app.fragment.support

import kotlinx.coroutines.delay

class DelayedFlagSetter2(
    val viewModel: BeatCustomFragment
){
    suspend fun run(){

        delay(200)
        viewModel.initialized = true
    }
}
