package com.project.rbxproject.premium

import android.app.Application
import app.analytics.AnalyticsLogger
import app.breathing.PremiumCheck

/**
 * The application object (the manifest's android:name). It holds the app's one analytics object,
 * made on first use; callers reach that same object as a(), analyticsLogger, analyticsLogger(),
 * getAnalyticsLogger(), analytics, mixpanelWrapper and getAppComponent().
 */
class MyApplication : Application() {

    @get:JvmName("analyticsLoggerValue")
    val analyticsLogger: AnalyticsLogger by lazy { AnalyticsLogger(this) }

    val analytics: AnalyticsLogger
        get() = analyticsLogger

    val mixpanelWrapper: AnalyticsLogger
        get() = analyticsLogger

    override fun onCreate() {
        super.onCreate()
        PremiumCheck.init(this)
    }

    fun a(): AnalyticsLogger = analyticsLogger

    fun analyticsLogger(): AnalyticsLogger = analyticsLogger

    fun getAnalyticsLogger(): AnalyticsLogger = analyticsLogger

    fun getAppComponent(): AnalyticsLogger = analyticsLogger
}
