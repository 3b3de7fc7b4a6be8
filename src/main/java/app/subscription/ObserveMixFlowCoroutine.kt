/*
 * Marks the UI state true whenever either subscription table is invalidated.
 */
package app.subscription

@JvmSuppressWildcards
internal suspend fun SubscriptionViewModel.observeMixFlow() {
    repository.changes.collect {
        _uiState.value = true
    }
}
