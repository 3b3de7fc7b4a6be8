/*
 * Stores the argument of invoke into a shared Ref.ObjectRef and always returns Unit. Kind 0 stores
 * the size of a list, or 0 for null; any other kind stores the argument cast to SerialNode.
 */
package app.bell

import app.function.ContextAction
import app.serial.SerialNode
import kotlin.jvm.internal.Ref

class SessionCountCallback(private val target: Ref.ObjectRef<Any?>, private val kind: Int) : ContextAction {

    override fun invoke(p1: Any?): Any {
        if (kind == 0) {
            val list = p1 as List<*>?
            if (list != null) {
                target.element = list.size
            } else {
                target.element = 0
            }
            return Unit
        }
        // A null argument or one that is not a SerialNode makes this cast throw.
        target.element = p1 as SerialNode
        return Unit
    }
}
