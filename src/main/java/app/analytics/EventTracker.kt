package app.analytics

// Logs one event with one property on the analytics wrapper (the helper the paywalls call with
// property key, property value, logger and event name).
object EventTracker {
    @JvmStatic
    fun track(key: String, value: Any?, logger: AnalyticsLogger, event: String) =
        logger.logEvent(event, mapOf(key to value))
}
