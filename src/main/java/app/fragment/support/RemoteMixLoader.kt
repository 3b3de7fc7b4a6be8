/*
 * Loads remote mixes in two steps: RemoteMixApplier runs on Default, then MixFileChecker runs on
 * IO, which refreshes the home list on Main afterwards.
 */
package app.fragment.support

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.Fragments.HomeFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// in app.fragment.support

class RemoteMixLoader(private val fragment: HomeFragment, private val mixes: List<*>) {
    suspend fun load() {
        try {
            withContext(Dispatchers.Default) { RemoteMixApplier(fragment, mixes).run() }
        } catch (e: CancellationException) {
            // A cancellation from the apply step is logged to Crashlytics rather than rethrown.
            FirebaseCrashlytics.getInstance().log("setRemoteMixItems: $e")
        }
        withContext(Dispatchers.IO) { MixFileChecker(fragment).run() }
    }
}
