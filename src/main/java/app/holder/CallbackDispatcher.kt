/*
 * Routes callbacks from media track selection, Firebase, datatransport scheduling and Material
 * views to helper methods, so one small object can stand in for many listener types. Each instance
 * holds a target and a kind; every interface method casts target to the type that method expects
 * and, where it has several branches, picks one by kind. A dispatcher is only valid for the
 * callbacks its kind and target were built for, since any other pairing fails at the cast. In each
 * `when`, the else branch takes every kind not listed, so an unexpected kind lands there rather
 * than being rejected.
 */
package app.holder

import accessibility.ViewCommand
import accessibility.ViewCommandArguments
import android.graphics.Canvas
import android.view.MenuItem
import android.view.View
import codec.CodecInfo
import codec.CodecLookup
import codec.Scorer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.common.collect.ImmutableList
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.project.rbxproject.MainActivity
import decoder.DecoderStats
import extractor.StreamMetadata
import extractor.TimestampConverter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import media.PlaybackState
import media.TrackFormat
import media.TrackSet
import org.json.JSONException
import selection.CandidateFactory
import selection.SelectionSettings
import selection.TrackCandidate
import util.ListenerEvent
import util.Numbers

// One instance serves many callback interfaces; kind selects which body a callback runs.
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : ListenerEvent, Scorer, CandidateFactory, TimestampConverter, NavigationBarView.OnItemSelectedListener,
    SynchronizationGuard.CriticalSection<Any?>, ViewCommand, CanvasCompat.CanvasOperation,
    SuccessContinuation<Any?, Any?>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?> {

    /**
     * Drops holder and keeps target and kind unchanged, so the holder has no effect on which
     * branch later runs.
     */
    constructor(holder: AmbientSoundViewHolder?, target: Any?, kind: Int) : this(target, kind)

    /**
     * Keeps only target and fixes kind at 2; neither holder nor timeout is stored.
     */
    constructor(holder: AmbientSoundViewHolder?, target: Any?, timeout: Long) : this(target, 2)

    /**
     * Success continuation: hands the previous task's result to a helper that returns the next
     * Task. Kind 18 needs a String result, kind 19 an AppCheckToken, and any other kind a
     * ConfigContainer with a FetchResponse target.
     */
    override fun then(o: Any?): Task<Any?> {
        return when (kind) {
            18 -> DebugAppCheckProvider.a(target as DebugAppCheckProvider, o as String)
            19 -> DefaultFirebaseAppCheck.c(target as DefaultFirebaseAppCheck, o as AppCheckToken)
            else -> ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, o as ConfigContainer)
        }
    }

    /**
     * The throws list lets Java callers catch the checked exceptions the task helpers may raise.
     */
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        // Kinds 22 to 25 and the else branch each pass the finished task, unchanged, to a helper
        // chosen by the target's type.
        return when (kind) {
            22 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            23 -> Utils.a(target as CountDownLatch, task)
            24 -> CrashlyticsWorker.d(target as Runnable, task)
            25 -> CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
            else -> FirebaseRemoteConfig.d(target as Task<*>, task)
        }
    }

    /**
     * Builds one candidate per track in the group, pairing index i with supports[i]. Supports must
     * therefore hold at least group.length entries, and an empty group gives an empty list.
     */
    override fun createCandidates(rendererIndex: Int, group: TrackSet, supports: IntArray): ImmutableList<*> {
        val builder = ImmutableList.builder<Any>()
        for (index in 0 until group.length) {
            builder.add(
                TrackCandidate(
                    rendererIndex,
                    group,
                    index,
                    target as SelectionSettings,
                    supports[index]
                )
            )
        }
        return builder.build()
    }

    /**
     * Scores a codec as 1 or 0 for the format held in target.
     */
    override fun score(o: Any?): Int {
        val codecInfo = o as CodecInfo
        codecInfo.javaClass
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val codecMimeType = codecInfo.mimeType
        // A codec scores 1 only when its MIME type equals the format's sample type or the lookup's
        // alternate type, and it also supports the format with the false flag. For example, a
        // matching type with no format support still scores 0.
        if (!(codecMimeType.equals(sampleMimeType) || codecMimeType.equals(CodecLookup.alternateMimeType(format))) || !codecInfo.supportsFormat(format, false)) return 0
        return 1
    }

    /**
     * Body run by the synchronization guard; whatever it returns is handed back to the guard's
     * caller.
     */
    override fun execute(): Any? {
        return when (kind) {
            11 -> (target as EventStore).cleanUp()
            12 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            13 -> Uploader.c(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    /**
     * Converts microseconds to a sample index: sampleRate times timeUs, divided by one million,
     * then clamped to the last sample. With 44100 Hz and 500000 µs this gives 22050, but with
     * 10000 samples in total it clamps to 9999.
     */
    override fun toTargetTime(timeUs: Long): Long {
        return Numbers.clamp(
            (target as StreamMetadata).sampleRate * timeUs / 1000000,
            0,
            target.totalSamples - 1
        )
    }

    /**
     * Receives the provider once the deferred dependency is ready and passes it, with the target,
     * to the helper for kinds 20, 21, 26 or else.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            20 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            21 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
            26 -> AndroidAppCheckTokenProvider.b(target as AndroidAppCheckTokenProvider, provider)
            else -> AndroidAuthTokenProvider.d(target as AndroidAuthTokenProvider, provider)
        }
    }

    /**
     * Kind 0 overwrites the listener's last state. Kind 1 adds dropped and rendered counts to
     * running totals, so repeated events accumulate. Other kinds change nothing, but the cast to
     * NoopShowListener still runs.
     */
    override fun invoke(o: Any?) {
        val listener = o as NoopShowListener
        when (kind) {
            0 -> listener.lastState = target as PlaybackState
            1 -> {
                listener.droppedTotal += (target as DecoderStats).droppedCount
                listener.renderedTotal += target.renderedCount
            }
            else -> listener.javaClass
        }
    }

    /**
     * Each of the five known item ids is forwarded unchanged to navigateToDestination, and true
     * marks the selection as handled. Any other id returns false and nothing navigates.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val mainActivity = target as MainActivity
        val itemId = item.itemId
        if (itemId == 2131296818) {
            mainActivity.navigateToDestination(2131296818)
            return true
        } else if (itemId == 2131296957) {
            mainActivity.navigateToDestination(2131296957)
            return true
        } else if (itemId == 2131296501) {
            mainActivity.navigateToDestination(2131296501)
            return true
        } else if (itemId == 2131296608) {
            mainActivity.navigateToDestination(2131296608)
            return true
        } else if (itemId == 2131297197) {
            mainActivity.navigateToDestination(2131297197)
            return true
        }
        return false
    }

    /**
     * Ignores arguments and kind; the result comes entirely from the drag handle helper.
     */
    override fun perform(view: View, arguments: ViewCommandArguments?): Boolean {
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)
    }

    /**
     * Canvas operation: kind 16 draws through the frame layout helper, and any other kind draws
     * through the navigation view helper.
     */
    override fun run(canvas: Canvas) {
        when (kind) {
            16 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }
}
