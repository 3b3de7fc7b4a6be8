package app.subscription

// The row of user_subscription_status: whether the user is pro
data class UserSubscriptionStatus(
    @JvmField val id: Int = 1,
    @JvmField val isPro: Boolean = false
)
