/*
 * Writes the size of the list passed to invoke into the shared IntRef. Both kinds do the same.
 */
package app.bell

import app.function.ContextAction
import kotlin.jvm.internal.Ref

class ListSizeCallback(private val target: Ref.IntRef, private val kind: Int) : ContextAction {
    override fun invoke(p1: Any?): Any {
        // The non-null cast throws on a null argument.
        val list = p1 as List<*>
        if (kind == 0) {
            target.element = list.size
            return Unit
        }
        target.element = list.size
        return Unit
    }
}
