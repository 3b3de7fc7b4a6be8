/*
 * Builds an event's properties from key-value pairs, in the form AnalyticsLogger.track takes.
 */
package app.collection

import org.json.JSONObject

object MapUtils {
    fun toMap(vararg pairs: Pair<String, Any?>): JSONObject = JSONObject(mapOf(*pairs))
}
