package com.project.rbxproject

import android.content.Intent
import android.os.Looper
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
}
