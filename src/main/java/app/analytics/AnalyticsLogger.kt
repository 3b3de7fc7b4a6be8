package app.analytics

import android.content.Context

/**
 * The app's analytics object, one per application (MyApplication makes it; the code also calls it
 * "mixpanelWrapper"). The event methods its callers use come with the jobs that log those events.
 */
class AnalyticsLogger(val context: Context)
