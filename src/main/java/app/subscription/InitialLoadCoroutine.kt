package app.subscription

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Observation starts only after D() returns, so it follows the load.
 */
@JvmSuppressWildcards
internal suspend fun SubscriptionViewModel.initialLoad() {
    // suspending load; the caller runs this on the IO dispatcher
    repository.initialLoad()

    // now launch the observer on the view model's main dispatcher
    viewModelScope.launch { observeFlow() }
}
