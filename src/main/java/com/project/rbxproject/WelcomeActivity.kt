package com.project.rbxproject

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.playback.LaunchMainJob
import androidx.appcompat.app.AppCompatActivity
import app.playback.PrefsHelper
import app.playback.Notice
import app.playback.StoreProducer
import com.project.rbxproject.premium.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WelcomeActivity : AppCompatActivity() {

    /** The splash tips; StoreProducer fills it and picks the day's tip from it. */
    val notices = ArrayList<Notice>()

    private var splashLogo: ImageView? = null
    private var splashImage: ImageView? = null
    private var splashText: TextView? = null

    /**
     * One fade from transparent to opaque drives all three splash views, so they appear together;
     * onDestroy cancels it.
     */
    private val fadeAnimation = AlphaAnimation(0f, 1f)
    private val pendingAnimations = ArrayList<Animator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        setTheme(R.style.Theme_BrainTickler)
        (application as MyApplication).a()

        fadeAnimation.duration = 1500
        // Stores the opposite of the cached flag: with no flag, hidden is set true, and an
        // existing flag sets it false.
        if (!PrefsHelper.isCachedFlagActivity(this)) {
            PrefsHelper.setCachedHidden(this, true)
        } else {
            PrefsHelper.setCachedHidden(this, false)
        }

        // The tip block is bound to lifecycleScope, which is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            StoreProducer(this@WelcomeActivity).produce()
        }

        splashLogo = findViewById(R.id.logo)
        splashImage = findViewById(R.id.imageView)
        splashText = findViewById(R.id.textView)

        // Replaces the earlier 1500 ms, so the fade that actually runs lasts 500 ms.
        fadeAnimation.duration = 500
        splashLogo?.startAnimation(fadeAnimation)
        splashLogo?.visibility = View.VISIBLE
        splashImage?.startAnimation(fadeAnimation)
        splashText?.startAnimation(fadeAnimation)
        splashImage?.visibility = View.VISIBLE
        splashText?.visibility = View.VISIBLE

        // Lets the window lay out beyond the screen bounds, drawing under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // Started last, after the splash views are already animating; also tied to lifecycleScope.
        lifecycleScope.launch(block = LaunchMainJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Stops the fade and drops the view references before the base class finishes teardown.
     */
    override fun onDestroy() {
        splashLogo?.clearAnimation()
        splashLogo = null
        splashImage?.clearAnimation()
        splashText?.clearAnimation()
        splashImage = null
        splashText = null
        pendingAnimations.clear()
        fadeAnimation.cancel()
        super.onDestroy()
    }
}
