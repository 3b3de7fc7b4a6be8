/*
 * Suspends for delayMillis, then calls j on the object that P3.g_2.y returns for the fragment,
 * passing 2131296818 both directly and inside the v1.G argument.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.OnBecomePremiumFragment
import kotlinx.coroutines.delay

class DelayedPremiumDisplay(private val delayMillis: Long, private val fragment: OnBecomePremiumFragment) {
    suspend fun run() {
        delay(delayMillis)
        P3.g_2.y(fragment).j(
            2131296818, null,
            v1.G(false, false, 2131296818, true, false, -1, -1, -1, -1)
        )
    }
}
