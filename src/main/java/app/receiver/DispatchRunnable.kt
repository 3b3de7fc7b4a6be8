package app.receiver

import analytics.AnalyticsEvent
import analytics.CountersEvent
import analytics.VideoSizeEvent
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.profileinstaller.ProfileInstallerInitializer
import app.ambient.listener.BeatViewHolder2
import app.ambient.listener.TrackAdapter
import app.bell.BellSettingsFragment
import app.bell.BreathingSheetFragment
import app.breathing.PremiumCheck
import billing.ErrorCallback
import blur.RenderBlur
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.project.rbxproject.MainActivity
import com.project.rbxproject.premium.PremiumActivityFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import common.VideoSize
import compat.FontCallback
import executor.SerialExecutor
import extractor.SeekMap
import extractor.UnseekableSeekMap
import network.NetworkTypeListener
import playback.PlaybackInfoUpdate
import player.DecoderCounters
import player.PlaybackInfo
import player.PlayerException
import player.PlayerImpl
import player.PlayerInternal
import player.PlayerMessage
import player.PlaylistTimeline
import prefs.PremiumStore
import profile.HandlerFactory
import profile.ProfileTask
import renderer.RendererHolder
import source.ProgressivePeriod
import strings.StringDecoder
import util.Checks
import util.NetworkStateListener
import util.VersionInfo
import java.util.Random

/**
 * Runs one of many small callbacks, chosen by kind. Each kind casts target and argument to its own
 * types, so a mismatched pair fails with ClassCastException when the runnable runs, not when it is
 * built.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as ClickListener
                val counters = argument as DecoderCounters
                // The empty block takes and releases the counters' monitor, so writes made under
                // that lock by another thread are visible before the event is sent.
                synchronized(counters) {}
                val componentListener = dispatcher.listener
                val sdkInt = VersionInfo.SDK_INT
                val collector = componentListener.player.analyticsCollector
                collector.sendEvent(collector.generateEventTime(collector.periodQueueTracker.readingPeriod), 1013, AnalyticsEvent(18))
            }
            1 -> {
                val config = argument as AudioTrackConfig
                val dispatcher = ((target as RendererHolder).renderer as AudioRenderer).eventDispatcher
                val handler = dispatcher.handler
                // With no handler, the event is dropped, not queued.
                if (handler != null) {
                    handler.post(AudioEventRunnable(dispatcher, config, 2))
                }
            }
            2 -> (target as FontCallback).onFontRetrieved(argument as Typeface)
            3 -> {
                target as ProfileInstallerInitializer
                val handler: Handler
                // From API 28 an async main-thread handler is used; older releases fall back to a
                // plain Handler on the same looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.createAsync(Looper.getMainLooper())
                } else {
                    val mainLooper = Looper.getMainLooper()
                    handler = Handler(mainLooper)
                }
                // nextInt(1000) gives 0..999, so the task starts 5000..5999 ms later, e.g. 5000 +
                // 417 = 5417 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                val context = argument as Context
                handler.postDelayed(ProfileTask(context, 0), (nextInt + 5000).toLong())
            }
            4 -> {
                val command = target as Runnable
                val executor = argument as SerialExecutor
                // The finally block keeps the serial queue moving even when the command throws;
                // the exception still propagates.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            5 -> {
                val period = target as ProgressivePeriod
                val icyHeaders = period.icyHeaders
                val seekMap = argument as SeekMap
                // With ICY headers the stored map is made unseekable, but the duration below is
                // still read from the original map.
                period.seekMap = if (icyHeaders == null) seekMap else UnseekableSeekMap(-9223372036854775807L)
                period.durationUs = seekMap.getDurationUs()
                // Live means the stream length is unknown and the map reports Long.MIN_VALUE + 1
                // as its duration.
                val isLive = !period.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L
                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                // A period that is already prepared reports the new info to its listener;
                // otherwise this may be the step that completes preparation.
                if (period.prepared) {
                    val durationUs = period.durationUs
                    val isSeekable = seekMap.isSeekable()
                    val live = period.isLive
                    period.listener.onSourceInfoRefreshed(isSeekable, live, durationUs)
                } else {
                    period.maybeFinishPrepare()
                }
            }
            6 -> {
                val dispatcher = target as ClickListener
                val sdkInt = VersionInfo.SDK_INT
                val player = dispatcher.listener.player
                val videoSize = argument as VideoSize
                player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
            }
            7 -> {
                val dispatcher = target as ClickListener
                val counters = argument as DecoderCounters
                // Same lock handoff as kind 0, so the counters passed on are the ones written
                // under that lock.
                synchronized(counters) {}
                val componentListener = dispatcher.listener
                val sdkInt = VersionInfo.SDK_INT
                val collector = componentListener.player.analyticsCollector
                val eventTime = collector.generateEventTime(collector.periodQueueTracker.readingPeriod)
                collector.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 1))
            }
            8 -> {
                val activity = target as MainActivity
                val info = argument as CustomerInfo
                // Premium is granted only for a live activity and at least one active entitlement;
                // an empty set changes nothing.
                if (!activity.isFinishing && !activity.isDestroyed && !info.entitlements.active.isEmpty()) {
                    PremiumStore.setPremium(activity, true)
                    activity.premiumViewModel().setPremium(true)
                    val analyticsLogger = activity.analyticsLogger
                    analyticsLogger?.logCustomEvent(StringDecoder.decode(-171025002959068L))
                }
            }
            9 -> JobInfoSchedulerService.a(target as JobInfoSchedulerService, argument as JobParameters)
            10 -> RemovalListeners.a(target as RemovalListener<Any?, Any?>, argument as RemovalNotification<Any?, Any?>)
            11 -> DebugAppCheckProvider.d(target as FirebaseApp, argument as TaskCompletionSource<String>)
            12 -> DefaultFirebaseAppCheck.a(target as DefaultFirebaseAppCheck, argument as AppCheckToken)
            13 -> DefaultFirebaseAppCheck.g(target as DefaultFirebaseAppCheck, argument as TaskCompletionSource<Void>)
            14 -> UserMetadata.b(target as UserMetadata, argument as List<Nothing>)
            15 -> AndroidAppCheckTokenProvider.f(target as TokenProvider.TokenChangeListener, argument as AppCheckTokenResult)
            16 -> AndroidAuthTokenProvider.c(target as TokenProvider.TokenChangeListener, argument as InternalTokenResult)
            17 -> DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            18 -> AppStartTrace.a(target as AppStartTrace, argument as TraceMetric.Builder)
            19 -> Dispatcher.b(target as Runnable, argument as Dispatcher)
            20 -> BillingWrapper.c(target as BillingResult, argument as BillingWrapper)
            21 -> BillingWrapper.f(target as ErrorCallback, argument as PurchasesError?)
            22 -> {
                val trackAdapter = target as TrackAdapter
                val holder = argument as BeatViewHolder2
                val context = trackAdapter.host as Context?
                val blur = RenderBlur(context!!)
                holder.blurView.setupWith(holder.blurRoot, blur).blurRadius = 7.0f
            }
            23 -> {
                // Same as kind 4 but with the roles swapped: target is the executor and argument
                // the command.
                val command = argument as Runnable
                val executor = target as SerialExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            24 -> {
                val titleContainer = target as ConstraintLayout
                val view = argument as ConstraintLayout
                // A view that has been detached is left alone, so no animation starts on it.
                if (titleContainer.isAttachedToWindow) {
                    titleContainer.animate().alpha(1f).setDuration(500L).start()
                    view.animate().alpha(1f).setDuration(500L).start()
                }
            }
            25 -> {
                val activity = target as MainActivity
                val fragment = argument as PremiumActivityFragment
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Each branch checks premium and the source on its own, so at most one of them
                    // acts per run.
                    if (!PremiumCheck.isPremium() && fragment.source == StringDecoder.decode(-294642751672540L)
                        && (fragment.sourceItem == StringDecoder.decode(-294685701345500L)
                                || fragment.sourceItem == StringDecoder.decode(-294758715789532L))) {
                        activity.openPendingFeature()
                    } else if (!PremiumCheck.isPremium() && fragment.source == StringDecoder.decode(-294836025200860L)) {
                        // Dialogs are shown only before state is saved. A remaining
                        // IllegalStateException is recorded to Crashlytics rather than crashing.
                        if (!activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                            try {
                                val fragment2 = BellSettingsFragment()
                                val bundle = Bundle()
                                bundle.putBoolean("openFadeOutSoundsBottomSheet", true)
                                fragment2.arguments = bundle
                                fragment2.show(activity.supportFragmentManager, fragment2.tag)
                            } catch (e: IllegalStateException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    } else if (!PremiumCheck.isPremium() && fragment.source == StringDecoder.decode(-294960579252444L)
                        && !activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                        try {
                            val sheet = BreathingSheetFragment()
                            sheet.show(activity.supportFragmentManager, sheet.tag)
                        } catch (e: IllegalStateException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
            26 -> {
                val networkType = (target as NetworkStateListener).networkType()
                (argument as NetworkTypeListener).onNetworkTypeChanged(networkType)
            }
            27 -> {
                val player = target as PlayerImpl
                val update = argument as PlaybackInfoUpdate
                // Updates arrive for operations already counted. Until every pending ack has been
                // matched (count reaches zero), the update is not applied, because later
                // operations will supersede it.
                player.pendingOperationAcks -= update.operationAcks
                val pendingOperations = player.pendingOperationAcks
                // The discontinuity reason is kept on the player, so a reason from an earlier,
                // skipped update survives until one is applied.
                if (update.hasPositionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (pendingOperations == 0) {
                    val playbackInfo = update.playbackInfo as PlaybackInfo
                    val newTimeline = playbackInfo.timeline
                    // Going from a non-empty to an empty timeline clears the masked window index
                    // and position.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val list = (newTimeline as PlaylistTimeline).timelines.asList()
                        // Holders and child timelines must pair one-to-one by index; a size
                        // mismatch fails here before any holder is updated.
                        Checks.checkState(list.size == player.mediaSourceHolders.size)
                        var index = 0
                        while (index < list.size) {
                            player.mediaSourceHolders[index].timeline = list[index]
                            index++
                        }
                    }
                    var positionDiscontinuity = true
                    var discontinuityPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // Same period and a discontinuity starting at the current position means
                        // nothing moved, so no discontinuity is reported.
                        if (playbackInfo.periodId == player.playbackInfo.periodId
                            && playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // Period time is converted to window time for content, e.g. start
                            // 2_000_000 us plus offset 500_000 us gives 2_500_000 us. Ads and
                            // empty timelines keep the raw value.
                            discontinuityPositionUs = if (!newTimeline.isEmpty() && !playbackInfo.periodId.isAd()) {
                                val period = player.period
                                newTimeline.getPeriodByUid(playbackInfo.periodId.periodUid, period)
                                playbackInfo.discontinuityStartPositionUs + period.positionInWindowUs
                            } else {
                                playbackInfo.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // Cleared before updating, so the next update starts without a pending
                    // discontinuity.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(playbackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs)
                }
            }
            else -> {
                val message = argument as PlayerMessage
                target as PlayerInternal
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked processed even when its handler throws, so waiters
                        // are released.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlayerException) {
                    // Handler errors are logged and rethrown unchecked on this external thread.
                    Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
        }
    }
}
