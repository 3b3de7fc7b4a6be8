package app.subscription

import app.fragment.support.MixHandler

/**
 * Every emission just sets _uiState to true; emitted values are ignored.
 */
@JvmSuppressWildcards
internal suspend fun SubscriptionViewModel.observeMixFlow() {
    (repository.d as MixHandler).collect {
        _uiState.value = true
    }
}
