/*
 * Runs one of several lifecycle reactions for a ComponentActivity, chosen by kind: teardown on
 * destroy, cancelling input on stop, one-time view-model store setup, or wiring the platform back
 * dispatcher on create.
 */
package androidx.activity

import android.os.Build
import android.view.View
import android.view.Window
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ComponentActivityObserver(val owner : ComponentActivity, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.mContextAwareHelper.clearAvailableContext()
                    // View models are cleared only on a real destroy, so they survive a
                    // configuration change such as rotation.
                    if (!owner.isChangingConfigurations()) {
                        owner.getViewModelStore().clear()
                    }
                    (owner.mReportFullyDrawnExecutor as ReportFullyDrawnExecutor).activityDestroyed()
                }
            }
            1 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    val window: Window? = owner.getWindow()
                    // peekDecorView returns the decor view only if it already exists and does not
                    // create one, so this is a no-op when no view was built.
                    var decorView: View? = window?.peekDecorView()
                    decorView?.cancelPendingInputEvents()
                }
            }
            2 -> {
                // Runs on the first event of any type, then removes itself, so it runs only once.
                owner.ensureViewModelStore()
                owner.getLifecycle().removeObserver(this)
            }
            else -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    // OnBackInvokedDispatcher is only available from API 33.
                    if (Build.VERSION.SDK_INT >= 33) {
                        // Reads the dispatcher from the event source, not from owner.
                        val invoker: OnBackInvokedDispatcher = Api33Impl.getOnBackInvokedDispatcher(source as ComponentActivity)
                        owner.mOnBackPressedDispatcher.setOnBackInvokedDispatcher(invoker)
                    }
                }
            }
        }
    }
}
