package app.analytics

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * The app's analytics object, one per application (MyApplication makes it; the code also calls it
 * "mixpanelWrapper"). The event methods its callers use come with the jobs that log those events.
 */
class AnalyticsLogger(val context: Context) {

    /** Every event, under each of the names its callers use, ends here: one line in the log. */
    fun track(event: String, properties: JSONObject?) {
        Log.i("AnalyticsLogger", if (properties == null) event else "$event $properties")
    }

    fun track(event: String) = track(event, null)

    fun trackEvent(event: String) = track(event, null)

    fun logEvent(event: String) = track(event, null)

    fun logEvent(event: String, properties: Map<String, Any?>) = track(event, JSONObject(properties))

    fun logEventWithProperties(event: String, properties: Map<String, Any?>) = logEvent(event, properties)

    fun trackWithProperties(event: String, properties: Map<String, Any?>) = logEvent(event, properties)

    /** A rating below five stars with the user's feedback (StarRatingSheet). */
    fun logReviewFree(stars: String, feedback: String) = logEvent("review_free", mapOf("stars" to stars, "feedback" to feedback))
}
