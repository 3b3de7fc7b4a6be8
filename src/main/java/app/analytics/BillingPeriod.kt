package app.analytics

/** The plan period a paywall highlights and buys. */
enum class BillingPeriod { MONTHLY, YEARLY }
