/*
 * Wraps a dispatcher as a Function0. Every kind calls updateEnabledCallbacks, so kind never
 * changes the behavior.
 */
package androidx.activity

import kotlin.jvm.functions.Function0

// Reference to OnBackPressedDispatcher.updateEnabledCallbacks.
class UpdateEnabledCallbacksReference(val kind: Int, val dispatcher: OnBackPressedDispatcher) : Function0<Unit> {
    override operator fun invoke() {
        when (kind) {
            0 -> dispatcher.updateEnabledCallbacks()
            else -> dispatcher.updateEnabledCallbacks()
        }
    }
}
