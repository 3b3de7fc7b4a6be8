package com.project.rbxproject

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import app.playback.PrefsHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Runs the program's start as the launcher does: WelcomeActivity, its delay, then the next screen. */
object AppStart {
    /** A returning user (onboarding done, through the app's PrefsHelper): the start opens MainActivity. */
    fun launchMain(): MainActivity {
        PrefsHelper.setCachedFlagActivity(RuntimeEnvironment.getApplication(), true)
        return Robolectric.buildActivity(MainActivity::class.java, launch()).setup().get()
    }

    /** Runs WelcomeActivity and its delay; returns the intent it starts. */
    fun launch(): Intent {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        return shadowOf(welcome).nextStartedActivity
    }

    /** Lets posted work and coroutine delays on the main thread run. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
    }

    /** Observes data and waits, idling the main thread, until done holds or 10 s pass; its value then. */
    fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        data.observeForever { }
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(data.value) && System.currentTimeMillis() < deadline) {
            idle(10)
            Thread.sleep(10)
        }
        return data.value
    }
}
