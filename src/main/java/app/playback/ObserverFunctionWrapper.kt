package app.playback

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function. Two wrappers are equal when they wrap the same function,
// so an observer registered from a lambda can be found again by that lambda.
internal class ObserverFunctionWrapper(
    private val delegate: (Any?) -> Any?,
) : Observer<Any?>, FunctionAdapter {
    // The callers' extra arguments (R8's kind and flag of the adapter) change nothing.
    constructor(delegate: (Any?) -> Any?, kind: Int) : this(delegate)
    constructor(delegate: (Any?) -> Any?, kind: Int, flag: Boolean) : this(delegate)

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    /**
     * Only delegates are compared, so any observer adapter wrapping the same lambda is equal;
     * hashCode follows the delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            delegate == other.getFunctionDelegate()

    override fun hashCode(): Int = delegate.hashCode()
}
