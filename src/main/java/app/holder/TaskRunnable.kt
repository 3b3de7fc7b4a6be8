/*
 * Runs one of many unrelated deferred actions on a single target object, with the taskId chosen at
 * construction deciding both how target is cast and what is done to it. Many branches only forward
 * to a helper, while others carry their own logic: countdown and reference counting with their
 * invariants, timed fade-outs of fragment controls, dialog setup sharing reference holders with
 * observers, a version-dependent activity recreation path and an emoji font load. Each branch
 * casts target unchecked, so the target must match the type its taskId expects or run throws
 * ClassCastException.
 */
package app.holder

import app.receiver.PlaybackController
import app.receiver.PlaybackInfo

import app.render.FrameProcessor
import app.render.RenderTask

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.H_2

import app.playback.AnimationEndListener
import app.playback.ObserverFunctionWrapper

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.firebase.installations.FirebaseInstallations
import com.project.rbxproject.Fragments.BeatLibraryFragment
import com.project.rbxproject.Fragments.BreathworkPlayPageFragment
import com.project.rbxproject.MainActivity
import com.revenuecat.purchases.amazon.AmazonBilling
import com.revenuecat.purchases.common.Dispatcher

import app.bell.RefUpdater
import app.bell.FlagRefUpdater
import app.bell.NameEntryDialog

import app.analytics.PlaybackState
import app.analytics.AppDialog
import app.callback.ContextAction
import app.db.BeatViewModel
import app.home.adapter.SessionViewModel
import app.beat.data.CustomBeatViewModel
import viewmodel.ButtonIcon

import strings.StringDecoder
import app.delayed.PendingRunnable
import app.posted.HandlerTask
import app.compat.RecreateHelper
import app.compat.RecreationCallbacks
import app.emoji.FontMetadataLoader
import app.trace.TraceSupport
import app.graphics.TypefaceFactory
import app.files.FileMapper
import app.metadata.EmojiMetadata
import app.io.Closeables
import app.sync.CountdownTask
import app.refcount.ReferenceCounter

import java.io.ByteArrayInputStream

class TaskRunnable(val target: Any, val taskId: Int) : Runnable {

    override fun run() {
        when (this.taskId) {
            0 -> {
                val adapter = this.target as BreathworkPagerAdapter
                // The event, with code 1028 and EventCallback(29), is sent while adapter.listeners
                // is still unreleased; the release comes last.
                adapter.sendEvent(adapter.currentEventTime(), 1028, EventCallback(29))
                adapter.listeners.release()
            }
            1 -> {
                val target = this.target as PlaybackController
                // Once 300000 ms (five minutes) have elapsed, the current playback info is flagged
                // as timed out and the counter restarts from 0; at 299999 nothing changes.
                if (target.elapsedMs >= 300000L) {
                    (target.stateHolder.current as PlaybackInfo).timedOut = true
                    target.elapsedMs = 0L
                }
            }
            2 -> {
                val target = this.target as CountdownTask
                // The decrement and checks all run under target.lock and are skipped once released
                // is set. From pendingCount 1 the run reaches 0 and calls finish; from 0 it
                // reaches -1 and stores an IllegalStateException as the error instead. The inner
                // synchronized re-enters the monitor already held.
                synchronized(target.lock) {
                    if (!target.released) {
                        target.pendingCount--
                        if (target.pendingCount <= 0L) {
                            if (target.pendingCount < 0L) {
                                val ise = IllegalStateException()
                                synchronized(target.lock) {
                                    target.error = ise
                                }
                            } else {
                                target.finish()
                            }
                        }
                    }
                }
            }
            10 -> {
                val target = this.target as H_2
                val b = target.b
                val h0 = target.f
                // When b is zero, c is set and ON_PAUSE is passed to f's e method. The stop check
                // follows in the same pass, so with a also zero ON_PAUSE and then ON_STOP are
                // sent, and d is set after ON_STOP. A c left true by an earlier run also allows
                // ON_STOP.
                if (b == 0) {
                    target.c = true
                    h0.e(androidx.lifecycle.l_2.ON_PAUSE)
                }
                if (target.a == 0 && target.c) {
                    h0.e(androidx.lifecycle.l_2.ON_STOP)
                    target.d = true
                }
            }
            11 -> {
                StringDecoder.decode(-191761105064156L)
                val target = this.target as MainActivity
                val defaultFlag = MainActivity.DEFAULT_FLAG
                // Marks completion, sets the playback state to IS_FINISHED and switches the
                // control button to the restart icon, each through the activity's own view model.
                target.completionViewModel().finished.i(true)
                target.playbackViewModel().state.i(PlaybackState.IS_FINISHED)
                target.controlsViewModel().setIcon(ButtonIcon.RESTART_ICON)
            }
            // Branches 12 to 20 hand the cast target to a helper on the named class; 18 passes a
            // ContextAction to AmazonBilling, 19 passes an AmazonBilling, and 20 passes the target
            // as a Throwable.
            12 -> WorkInitializer.b(this.target as WorkInitializer)
            13 -> CarouselLayoutManager.c(this.target as CarouselLayoutManager)
            14 -> DateSelector.c(this.target as EditText)
            16 -> DefaultTokenRefresher.b(this.target as DefaultTokenRefresher)
            17 -> FirebaseInstallations.d(this.target as FirebaseInstallations)
            18 -> AmazonBilling.b(this.target as ContextAction)
            19 -> AmazonBilling.a(this.target as AmazonBilling)
            20 -> Dispatcher.a(this.target as Throwable)
            22 -> {
                val target = this.target as NameEntryDialog
                target.titleInput?.requestFocus()
                val ref = kotlin.jvm.internal.u_2()
                val sessionHolder = target.sessionViewModel
                // ref starts as the current session count, or null when the list is absent; the
                // observer registered next receives this same ref through RefUpdater.
                val sessions = (sessionHolder.value as SessionViewModel).sessions.d() as List<*>?
                ref.a = sessions?.size
                val sessionModel = sessionHolder.value as SessionViewModel
                sessionModel.sessions.e(
                    target.getViewLifecycleOwner(),
                    ObserverFunctionWrapper(
                        RefUpdater(ref, 0),
                        3,
                        false
                    )
                )
                // Beats and custom beats each get their own holder, and their FlagRefUpdater
                // instances differ only by the second argument, 0 or 1.
                val ref1 = kotlin.jvm.internal.s_2()
                val beatModel = target.beatViewModel.value as BeatViewModel
                beatModel.beats.e(
                    target.getViewLifecycleOwner(),
                    ObserverFunctionWrapper(
                        FlagRefUpdater(ref1, 0),
                        3,
                        false
                    )
                )
                val ref2 = kotlin.jvm.internal.s_2()
                val mixModel = target.mixViewModel.value as CustomBeatViewModel
                mixModel.customBeats.e(
                    target.getViewLifecycleOwner(),
                    ObserverFunctionWrapper(
                        FlagRefUpdater(ref2, 1),
                        3,
                        false
                    )
                )
                if (target.isUpdatingMix) {
                    val textView = target.headerText
                    if (textView != null) {
                        textView.setText("Edit mix name")
                    }
                }
                // This check runs after the mix check, so with isUpdatingMix and isUpdating both
                // true the mix title is replaced by the session or beat title; with isUpdating
                // false only the mix branch can change the header.
                val isUpdating = target.isUpdating
                if (isUpdating && target.isSessionCreation) {
                    val textView = target.headerText
                    if (textView != null) {
                        textView.setText("Update your session")
                    }
                } else if (isUpdating && !target.isSessionCreation) {
                    val textView = target.headerText
                    if (textView != null) {
                        textView.setText("Update your beat")
                    }
                }
                // The PendingRunnable, run after 100 ms, receives the same three holders the
                // observers were given, so it shares them rather than copies of their values.
                target.titleInput?.postDelayed(PendingRunnable(target, ref1, ref, ref2, 2), 100L)
                target.titleInput?.setOnFocusChangeListener(com.google.android.material.datepicker.c_2(target, 2))
            }
            23 -> {
                StringDecoder.decode(-95815830638812L)
                val target = this.target as BeatLibraryFragment
                val binding = target.binding
                // Without a binding the navigation click listener is simply not set.
                if (binding != null) {
                    (binding.toolbar as MaterialToolbar)
                        .setNavigationOnClickListener(com.google.android.material.datepicker.d_2(target, 3))
                }
            }
            24 -> {
                val target = this.target as BreathworkPlayPageFragment
                // Does nothing when controls are already hidden or hiding is blocked; setting
                // controlsHidden at the end makes a second run a no-op until something clears it.
                if (!target.controlsHidden && !target.hideBlocked) {
                    val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                    animation.setDuration(500L)
                    // Fill-after keeps the transparent end frame, and the loop also makes each
                    // faded view invisible, non-clickable and non-focusable; icons already not
                    // visible are left untouched.
                    animation.setFillAfter(true)
                    val binding = target.binding
                    val views = listOf(
                        binding.firstOverlayIcon as ImageView,
                        binding.secondOverlayIcon as ImageView,
                        binding.thirdOverlayIcon as ImageView,
                        binding.fourthOverlayIcon as ImageView,
                        binding.fifthOverlayIcon as ImageView
                    )
                    for (view in views) {
                        if (view.getVisibility() == View.VISIBLE) {
                            view.startAnimation(animation)
                            view.setClickable(false)
                            view.setFocusable(false)
                            view.setVisibility(View.INVISIBLE)
                        }
                    }
                    // The overlay panel fades only when it is visible and panelAutoHide is on;
                    // otherwise only the icons fade.
                    if ((target.binding.overlayPanel as ConstraintLayout).getVisibility() == View.VISIBLE && target.panelAutoHide) {
                        if ((target.binding.overlayPanel as ConstraintLayout).getVisibility() == View.VISIBLE) {
                            (target.binding.overlayPanel as ConstraintLayout).startAnimation(animation)
                            (target.binding.overlayPanel as ConstraintLayout).setClickable(false)
                            (target.binding.overlayPanel as ConstraintLayout).setFocusable(false)
                            (target.binding.overlayPanel as ConstraintLayout).setVisibility(View.INVISIBLE)
                        }
                    }
                    target.controlsHidden = true
                }
            }
            25 -> {
                val target = this.target as AppDialog
                val alpha = AlphaAnimation(1f, 0f)
                alpha.setDuration(200L)
                // A 200 ms fade starts on the dialog's content view, with
                // AnimationEndListener(target, 3) attached to receive its end.
                alpha.setAnimationListener(AnimationEndListener(target, 3))
                target.contentView.startAnimation(alpha)
            }
            3 -> {
                val target = this.target as ReferenceCounter
                // The decrement is stored before the checks: from refCount 1 the count becomes 0
                // and onReleased runs; from 0 it becomes -1, stays stored, and the exception
                // message is -1.
                val count = target.refCount - 1
                target.refCount = count
                if (count <= 0) {
                    if (count < 0) {
                        throw IllegalStateException(target.refCount.toString())
                    }
                    target.callback.onReleased()
                }
            }
            4 -> Closeables.closeQuietly(this.target as ByteArrayInputStream)
            5 -> {
                val target = this.target as FrameProcessor
                // Nothing is read when no listener is set; otherwise a permit of target.semaphore
                // is taken before reading the source and delivering the result, and an interrupt
                // while waiting skips this update.
                val semaphore = target.semaphore
                val runnable = target.listener
                if (runnable != null) {
                    try {
                        semaphore.acquire()
                        runnable.onResult(target.source.read())
                    } catch (ie: InterruptedException) {
                        // interrupted while waiting: skip this update
                    } finally {
                        semaphore.release()
                    }
                }
            }
            6 -> (this.target as RenderTask).execute()
            7 -> (this.target as androidx.activity.o_2).invalidateMenu()
            8 -> {
                val target = this.target as androidx.activity.n
                // Runs the Runnable held in b at most once: b is cleared after it returns, so a
                // later run finds null and does nothing.
                val runnable = target.b
                if (runnable != null) {
                    runnable.run()
                    target.b = null
                }
            }
            9 -> androidx.activity.p_2.a((this.target as androidx.activity.p_2))
            15 -> (this.target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            // Branch 21 loads the emoji font through onCreate below.
            21 -> onCreate()
            else -> {
                val target = this.target as Activity
                // Every taskId not listed above recreates the activity unless it is finishing; API
                // 28 and up call recreate directly.
                if (!target.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        RecreateHelper.activityThreadClass
                        target.recreate()
                    } else {
                        RecreateHelper.activityThreadClass
                        // The reflective path is tried only if a stop method was found, and on API
                        // 26 or 27 also needs the relaunch method; e.g. API 27 with relaunch null,
                        // or any level below 28 with both stop methods null, goes straight to the
                        // plain recreate at the end.
                        val flag = sdk == 26 || sdk == 27
                        val relaunch = RecreateHelper.relaunchMethod
                        var recreated = false
                        if ((!flag || relaunch != null) &&
                            (RecreateHelper.stopLegacyMethod != null || RecreateHelper.stopMethod != null)
                        ) {
                            try {
                                // Both the token and the main-thread value must be non-null;
                                // otherwise recreated stays false and the plain recreate runs.
                                val token = RecreateHelper.tokenField.get(target)
                                val activityThread = if (token != null) RecreateHelper.mainThreadField.get(target) else null
                                if (token != null && activityThread != null) {
                                    val application = target.application
                                    val lifecycleCallbacks = RecreationCallbacks(target)
                                    // The callbacks are registered and a HandlerTask with code 7
                                    // and the token is posted before recreating; the finally posts
                                    // code 8 with the application and the callbacks, so that task
                                    // is queued even if the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                                    val handler = RecreateHelper.mainHandler
                                    handler.post(HandlerTask(lifecycleCallbacks, 7, token, false))
                                    val shouldChangeConfig = sdk == 26 || sdk == 27
                                    try {
                                        if (shouldChangeConfig) {
                                            // On API 26 and 27 the relaunch method is invoked
                                            // reflectively on the main-thread value with the token
                                            // and fixed null, 0 and false arguments instead of
                                            // calling recreate.
                                            relaunch!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            target.recreate()
                                        }
                                    } finally {
                                        handler.post(HandlerTask(application, 8, lifecycleCallbacks, false))
                                    }
                                    // Set only after the recreate call returns; any Throwable on
                                    // this path leaves it false, so the activity is still
                                    // recreated below.
                                    recreated = true
                                }
                            } catch (ignored: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        if (!recreated) {
                            target.recreate()
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the emoji font for the FontMetadataLoader target and reports the outcome to its
     * callback: onLoaded with the built metadata on success, onFailed with the thrown error
     * otherwise, calling cleanUp after either. Returns early, without cleanUp, when no callback is
     * set.
     */
    private fun onCreate() {
        val emojiCompat = this.target as FontMetadataLoader
        synchronized(emojiCompat.lock) {
            if (emojiCompat.callback == null) return
        }
        try {
            val result = emojiCompat.fetchFont()
            val status = result.resultCode
            if (status == 2) {
                synchronized(emojiCompat.lock) {
                }
            }
            // Any result code other than 0, including 2, ends in this RuntimeException, which the
            // outer catch turns into onFailed.
            if (status != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($status)")
            }
            var compat: EmojiMetadata? = null
            try {
                TraceSupport.state
                // The two trace sections nest and each finally closes one, so the buildTypeface
                // and MetadataRepo.create sections stay balanced even when creation throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceFactory.impl.createFromFontInfo(emojiCompat.context, arrayOf(result), 0)
                val byteBuf = FileMapper.mapFile(emojiCompat.context, result.uri)
                // A missing typeface or mapped buffer aborts before any metadata is built.
                if (byteBuf == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    compat = EmojiMetadata(typeface, com.bumptech.glide.d_2.i0(byteBuf))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            synchronized(emojiCompat.lock) {
                // The callback is read under the lock again, so one cleared after the early check
                // is skipped.
                emojiCompat.callback?.onLoaded(compat as EmojiMetadata)
            }
            emojiCompat.cleanUp()
        } catch (e: Throwable) {
            // Any Throwable from fetching, building or delivering is passed to onFailed, followed
            // by cleanUp.
            synchronized(emojiCompat.lock) {
                emojiCompat.callback?.onFailed(e)
            }
            emojiCompat.cleanUp()
        }
    }
}
