package app.subscription

// Subscription prices and offer flags
data class SubscriptionPricing(
    @JvmField val id: Int = 1,
    @JvmField val monthlyPrice: String = "$3.99",
    @JvmField val yearlyPrice: String = "$19.99",
    @JvmField val specialOfferPrice: String = "$16.99",
    @JvmField val isYearlyFreeTrialAvailable: Boolean = false,
    @JvmField val isSpecialOfferAvailable: Boolean = false,
    @JvmField val currencyCode: String = "USD",
    @JvmField val formattedPricePerMonth: String = "",
    @JvmField val formattedPricePerYear: String = ""
) : com.project.rbxproject.Fragments.BillingStatus.Loaded
