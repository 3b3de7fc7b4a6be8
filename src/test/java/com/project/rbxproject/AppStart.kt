package com.project.rbxproject

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.playback.PrefsHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** Runs the program's start as the launcher does: WelcomeActivity, its delay, then the next screen. */
object AppStart {
    /** A returning user (onboarding done, through the app's PrefsHelper): the start opens MainActivity. */
    fun launchMain(): MainActivity {
        PrefsHelper.setCachedFlagActivity(RuntimeEnvironment.getApplication(), true)
        return Robolectric.buildActivity(MainActivity::class.java, launch()).setup().get()
    }

    /** launchMain with no saved mixes: the mix database outlives a test here. */
    fun launchMainWithNoMixes(): MainActivity {
        val main = launchMain()
        runBlocking(Dispatchers.IO) { (main.mixViewModel.dao.root as RoomDatabase).clearAllTables() }
        return main
    }

    /** From home, the settings icon, then the settings list's first row (the Premium/Free row). */
    fun tapSettingsPremiumRow(main: MainActivity) = tapSettingsRow(main, 0)

    /** From home, the settings icon, then the settings list's row [row]. */
    fun tapSettingsRow(main: MainActivity, row: Int) {
        main.findViewById<android.view.View>(R.id.home_settings_icon).performClick()
        idle()
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        list.layout(0, 0, 1080, 4000)
        list.getChildAt(row).performClick()
        idle()
    }

    /** A customer with the "pro" entitlement active, for billing.Purchases (only test code sets it). */
    fun paidCustomer() = com.revenuecat.purchases.CustomerInfo(
        com.revenuecat.purchases.EntitlementInfos(mapOf("pro" to com.revenuecat.purchases.EntitlementInfo("pro", true, true,
            com.revenuecat.purchases.PeriodType.NORMAL, java.util.Date(), java.util.Date(), null, com.revenuecat.purchases.Store.PLAY_STORE,
            "yearly_id", null, false, null, null, com.revenuecat.purchases.OwnershipType.PURCHASED, org.json.JSONObject()))),
        emptyMap(), emptyMap(), java.util.Date(), 3, java.util.Date(), "user", null, null, org.json.JSONObject().put("subscriber", org.json.JSONObject()))

    /** Runs WelcomeActivity and its delay; returns the intent it starts. */
    fun launch(): Intent {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        ServiceStart.register()
        return shadowOf(welcome).nextStartedActivity
    }

    /** Lets posted work and coroutine delays on the main thread run. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
    }

    /** Observes data and waits, idling the main thread, until done holds or 10 s pass; its value then. */
    fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        data.observeForever { }
        until { done(data.value) }
        return data.value
    }

    /** Idles the main thread until done holds or 10 s pass (work that other threads hand back). */
    fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle(10)
            Thread.sleep(10)
        }
    }
}
