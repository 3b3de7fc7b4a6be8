/*
 * Suspends for delayMillis, then navigates the fragment to 2131296818, popping up to and including
 * that destination.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.OnBecomePremiumFragment
import kotlinx.coroutines.delay
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

class DelayedPremiumDisplay(private val delayMillis: Long, private val fragment: OnBecomePremiumFragment) {
    suspend fun run() {
        delay(delayMillis)
        NavHostFragment.findNavController(fragment).navigate(
            2131296818, null,
            NavOptions.Builder().setPopUpTo(2131296818, true).build()
        )
    }
}
