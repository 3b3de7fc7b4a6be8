/*
 * Stores a fragment destination's class name on top of z_2. g fills it from the fragment
 * navigator's XML attributes. equals, hashCode and toString all take it into account, so two
 * destinations that differ only by class name compare unequal.
 */
package navigation

import android.content.Context
import android.util.AttributeSet
import v1.Q_2
import v1.z_2

public class FragmentNavigatorDestination(
    navigator: Q_2
) : z_2(navigator) {
    /** The class name of the destination. */
    public var className: String? = null

    override fun g(
        context: Context,
        attrs: AttributeSet,
    ) {
        super.g(context, attrs)
        val a =
            context.resources.obtainAttributes(attrs, NavigatorStyleables.fragmentNavigator)
        val className = a.getString(0)
        // When the attribute is absent, any class name assigned earlier is kept.
        if (className != null) {
            this.className = className
        }
        // The attributes are recycled after the read, so the TypedArray is not used again.
        a.recycle()
    }

    override fun hashCode(): Int {
        val classNameHash = className?.hashCode() ?: 0
        // For example, a base hash of 7 and a name hash of 2 give 31 * 7 + 2 = 219. A null name
        // adds 0.
        return 31 * super.hashCode() + classNameHash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The base comparison must also pass, so equal class names alone are not enough.
        if (other == null || other !is FragmentNavigatorDestination || !super.equals(other)) {
            return false
        }
        return className == other.className
    }

    override fun toString(): String = buildString {
        append(super.toString())
        append(" class=")
        // A missing class name is written as the literal text null.
        if (className == null) {
            append("null")
        } else {
            append(className)
        }
    }
}
