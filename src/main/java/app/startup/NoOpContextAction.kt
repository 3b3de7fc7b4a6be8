/*
 * Implements ContextAction by ignoring the context and always returning an empty list.
 */
package app.startup

import android.content.Context
import app.ui.ContextAction

object NoOpContextAction : ContextAction {
    override fun invoke(context: Context): List<Any> = emptyList()
}
