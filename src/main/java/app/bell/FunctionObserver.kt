/*
 * Wraps a ContextAction as a LiveData Observer, and `kind` picks the cast used before each call.
 * `onChanged` passes every emitted value to the wrapped target's `invoke`. `getFunctionDelegate`,
 * `equals` and `hashCode` all report or compare the target itself, not this wrapper. So a second
 * wrapper around the same target counts as equal, and a LiveData removal call given a fresh
 * wrapper can match the one that was registered. Kind 0 expects an ActionHandler, kinds 1 to 11 a
 * BreathworkPagerAdapter, and any other value a FragmentViewLifecycleAction.
 */
package app.bell

import app.action.ContextAction
import app.playback.ActionHandler
import app.strings.StringDecoder
import kotlin.jvm.internal.FunctionAdapter
import navigation.FragmentViewLifecycleAction

class FunctionObserver : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    /**
     * Chooses the cast in every `when` below. It is fixed at construction, so a wrapper never
     * changes which type it expects its target to be.
     */
    val kind: Int
    /**
     * Holds the wrapped action. The constructors don't check that it matches `kind`, so a mismatch
     * first shows up as a ClassCastException when a member below is called.
     */
    val target: ContextAction

    /**
     * Takes any kind value. For example, kind 0 with a target that is not an ActionHandler builds
     * fine, but its first `onChanged` throws.
     */
    constructor(target: ContextAction, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Each BreathworkPagerAdapter constructor fixes one kind: 4 here, then 5, 9, 10 and 11. Only
     * the marker parameter's type picks the overload, and its value is never stored.
     */
    constructor(target: BreathworkPagerAdapter) {
        kind = 4 /* app.bell.BreathworkPagerAdapter */
        StringDecoder.decode(-131489828999388L)
        this.target = target
    }

    constructor(target: BreathworkPagerAdapter, marker: Byte) {
        kind = 5 /* app.bell.BreathworkPagerAdapter */
        StringDecoder.decode(-121147547750620L)
        this.target = target
    }

    constructor(target: BreathworkPagerAdapter, marker: Char) {
        kind = 9 /* app.bell.BreathworkPagerAdapter */
        StringDecoder.decode(-287981257396444L)
        this.target = target
    }

    constructor(target: BreathworkPagerAdapter, marker: Int) {
        kind = 10 /* app.bell.BreathworkPagerAdapter */
        StringDecoder.decode(-288161646022876L)
        this.target = target
    }

    constructor(target: BreathworkPagerAdapter, marker: Short) {
        kind = 11 /* app.bell.BreathworkPagerAdapter */
        StringDecoder.decode(-287676314718428L)
        this.target = target
    }

    /**
     * Returns the target cast per `kind`. Kinds 1 to 11 all cast to BreathworkPagerAdapter, while
     * a negative kind or one above 11 falls to FragmentViewLifecycleAction.
     */
    override fun getFunctionDelegate(): ContextAction = when (kind) {
        0 -> target as ActionHandler
        1 -> target as BreathworkPagerAdapter
        2 -> target as BreathworkPagerAdapter
        3 -> target as BreathworkPagerAdapter
        4 -> target as BreathworkPagerAdapter
        5 -> target as BreathworkPagerAdapter
        6 -> target as BreathworkPagerAdapter
        7 -> target as BreathworkPagerAdapter
        8 -> target as BreathworkPagerAdapter
        9 -> target as BreathworkPagerAdapter
        10 -> target as BreathworkPagerAdapter
        11 -> target as BreathworkPagerAdapter
        else -> target as FragmentViewLifecycleAction
    }

    /**
     * Forwards the value unchanged, including null, to the target's `invoke`. Nothing here filters
     * or transforms it.
     */
    override fun onChanged(o: Any?): Unit = when (kind) {
        0 -> (target as ActionHandler).invoke(o)
        1 -> (target as BreathworkPagerAdapter).invoke(o)
        2 -> (target as BreathworkPagerAdapter).invoke(o)
        3 -> (target as BreathworkPagerAdapter).invoke(o)
        4 -> (target as BreathworkPagerAdapter).invoke(o)
        5 -> (target as BreathworkPagerAdapter).invoke(o)
        6 -> (target as BreathworkPagerAdapter).invoke(o)
        7 -> (target as BreathworkPagerAdapter).invoke(o)
        8 -> (target as BreathworkPagerAdapter).invoke(o)
        9 -> (target as BreathworkPagerAdapter).invoke(o)
        10 -> (target as BreathworkPagerAdapter).invoke(o)
        11 -> (target as BreathworkPagerAdapter).invoke(o)
        else -> (target as FragmentViewLifecycleAction).invoke(o)
    }

    /**
     * True only when `other` is both an Observer and a FunctionAdapter and its delegate equals
     * this target. Two wrappers with kinds 4 and 5 around the same adapter are therefore equal.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as ActionHandler) == other.getFunctionDelegate()
        1 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        2 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        3 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        4 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        5 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        6 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        7 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        8 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        9 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        10 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        11 -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as BreathworkPagerAdapter) == other.getFunctionDelegate()
        else -> other is androidx.lifecycle.Observer<*> &&
            other is FunctionAdapter &&
            (target as FragmentViewLifecycleAction) == other.getFunctionDelegate()
    }

    /**
     * Uses only the target's hash, which keeps it consistent with `equals`: wrappers that compare
     * equal through a shared target hash alike.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> (target as ActionHandler).hashCode()
        1 -> (target as BreathworkPagerAdapter).hashCode()
        2 -> (target as BreathworkPagerAdapter).hashCode()
        3 -> (target as BreathworkPagerAdapter).hashCode()
        4 -> (target as BreathworkPagerAdapter).hashCode()
        5 -> (target as BreathworkPagerAdapter).hashCode()
        6 -> (target as BreathworkPagerAdapter).hashCode()
        7 -> (target as BreathworkPagerAdapter).hashCode()
        8 -> (target as BreathworkPagerAdapter).hashCode()
        9 -> (target as BreathworkPagerAdapter).hashCode()
        10 -> (target as BreathworkPagerAdapter).hashCode()
        11 -> (target as BreathworkPagerAdapter).hashCode()
        else -> (target as FragmentViewLifecycleAction).hashCode()
    }
}
