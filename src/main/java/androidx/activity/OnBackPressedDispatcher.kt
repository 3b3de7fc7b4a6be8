/*
 * Routes back events to the most recently added enabled OnBackPressedCallback, or runs the
 * fallback Runnable when none is enabled. On API 33 and above it also registers a platform
 * OnBackInvokedCallback with the OnBackInvokedDispatcher, but only while at least one callback is
 * enabled. Callbacks call updateEnabledCallbacks when their enabled state changes, which keeps
 * that registration in step. Platform registration waits until setOnBackInvokedDispatcher supplies
 * a dispatcher.
 */
package androidx.activity

import android.os.Build
import android.window.BackEvent
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable) {
    /**
     * Tracks registration so the platform callback is never registered or unregistered twice in a
     * row.
     */
    private var isBackInvokedCallbackRegistered = false

    /**
     * Cached result of the last enabled-callback scan, used to spot changes.
     */
    private var hasEnabledCallbacks = false

    // Callbacks in the order they were added; the last enabled one handles back.
    private val onBackPressedCallbacks = ArrayDeque<OnBackPressedCallback>()

    private var invokedDispatcher: OnBackInvokedDispatcher? = null
    private var onBackInvokedCallback: OnBackInvokedCallback? = null

    private var onBackPressedCallback : OnBackPressedCallback? = null

    init {
        if (Build.VERSION.SDK_INT >= 33) {
            // API 34 adds the start, progress and cancel gesture hooks. API 33 only reports the
            // final invoke.
            onBackInvokedCallback = if (Build.VERSION.SDK_INT >= 34) {
                OnBackInvokedCallbackApi34.create(
                    onBackStarted = { event: BackEvent -> onBackStarted(event) },
                    onBackProgressed = { onBackProgressed(it) },
                    onBackInvoked = { onBackPressed() },
                    onBackCancelled = { onBackCancelled() }
                )
            } else {
                OnBackInvokedCallbackApi33.create { onBackPressed() }
            }
        }
    }

    fun addCallback(
        owner: LifecycleOwner,
        onBackPressedCallback: OnBackPressedCallback
    ) {
        val lifecycle = owner.lifecycle
        // Already destroyed, so skip adding the callback
        if (lifecycle.currentState === Lifecycle.State.DESTROYED) {
            // A destroyed lifecycle would never deliver the event that removes the callback, so
            // the callback is not added.
            return
        }
        onBackPressedCallbacks.add(onBackPressedCallback)
        val cancellable: Cancellable =
            LifecycleOnBackPressedCancellable(this, lifecycle, onBackPressedCallback)
        onBackPressedCallback.addCancellable(cancellable)

        updateEnabledCallbacks()
        // The callback stores this hook and calls it when its isEnabled changes, so the enabled
        // count is recomputed.
        onBackPressedCallback.enabledChangedCallback = UpdateEnabledCallbacksReference(0, this)
    }

    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        invokedDispatcher = invoker
        // Syncs registration right away, in case callbacks were enabled before the dispatcher
        // arrived.
        updateBackInvokedCallbackState(hasEnabledCallbacks)
    }

    // Start tracking current gesture progress.
    private fun onBackStarted(backEvent: BackEvent) {
        if (Build.VERSION.SDK_INT >= 34) {
            // With callbacks [A, B], both enabled, B receives the event. If B is disabled, A
            // receives it.
            val onBackPressedCallback: OnBackPressedCallback? = onBackPressedCallbacks.lastOrNull { callbackItem : OnBackPressedCallback -> callbackItem.isEnabled }
            if (onBackPressedCallback != null) {
                onBackPressedCallback.onBackStarted(BackEventCompat(backEvent))
            }
        }
    }

    // Update gesture progress amount.
    private fun onBackProgressed(backEvent: BackEvent) {
       if (Build.VERSION.SDK_INT >= 34) {
           val onBackPressedCallback: OnBackPressedCallback? = onBackPressedCallbacks.lastOrNull { callbackItem : OnBackPressedCallback -> callbackItem.isEnabled }
            if (onBackPressedCallback != null) {
                onBackPressedCallback.onBackProgressed(
                    BackEventCompat(backEvent))
            }
        }
    }


    private fun onBackCancelled() {
        if (Build.VERSION.SDK_INT >= 34) {
            val onBackPressedCallback: OnBackPressedCallback? = onBackPressedCallbacks.lastOrNull { callbackItem : OnBackPressedCallback -> callbackItem.isEnabled }
            if (onBackPressedCallback != null) {
                onBackPressedCallback.onBackCancelled()
            }
        }
    }


    fun onBackPressed() {
        // The last enabled callback handles back; without one, the fallback runs.
        val onBackPressedCallback: OnBackPressedCallback? = onBackPressedCallbacks.lastOrNull { callbackItem ->  callbackItem.isEnabled }
        this.onBackPressedCallback = null
        if (onBackPressedCallback != null) {
            // Only one callback handles each press. Returning here keeps the fallback from also
            // running.
            onBackPressedCallback.handleOnBackPressed()
            return
        }
        fallbackOnBackPressed.run()
    }

    private fun updateBackInvokedCallbackState(
        shouldBeRegistered: Boolean
    ) {
        val dispatcher = invokedDispatcher
        if (dispatcher != null && onBackInvokedCallback != null) {
            if (shouldBeRegistered && !isBackInvokedCallbackRegistered) {
                // Registers with priority 0.
                OnBackInvokedCallbackApi33.register(dispatcher, 0, onBackInvokedCallback!!)
                isBackInvokedCallbackRegistered = true
            } else if (!shouldBeRegistered && isBackInvokedCallbackRegistered) {
                OnBackInvokedCallbackApi33.unregister(dispatcher, onBackInvokedCallback!!)
                isBackInvokedCallbackRegistered = false
            }
        }
    }

    fun updateEnabledCallbacks() {
        val previousEnabledState = hasEnabledCallbacks
        hasEnabledCallbacks = onBackPressedCallbacks.any {callbackItem ->  callbackItem.isEnabled }
        // The platform is touched only when the value flips. For example, going from one enabled
        // callback to two does nothing.
        if (previousEnabledState != hasEnabledCallbacks && Build.VERSION.SDK_INT >= 33) {
            updateBackInvokedCallbackState(hasEnabledCallbacks)
        }
    }
}
