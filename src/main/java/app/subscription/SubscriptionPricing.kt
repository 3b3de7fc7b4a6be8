package app.subscription

// Subscription prices and offer flags
data class SubscriptionPricing(
    val id: Int = 1,
    val monthlyPrice: String = "$3.99",
    val yearlyPrice: String = "$19.99",
    val specialOfferPrice: String = "$16.99",
    val isYearlyFreeTrialAvailable: Boolean = false,
    val isSpecialOfferAvailable: Boolean = false,
    val currencyCode: String = "USD",
    val formattedPricePerMonth: String = "",
    val formattedPricePerYear: String = ""
)
