/*
 * Stores a navigation destination's class name on top of z_2. g reads the name from XML
 * attributes, and equals and hashCode both take it into account.
 */
package navigation

import android.content.Context
import android.util.AttributeSet
import v1.Q_2
import v1.d_2
import v1.z_2

public class ActivityNavigatorDestination(
    navigator: Q_2,
) : z_2(navigator),
    d_2 {
    /** The class name of the destination. */
    public var className: String? = null

    override fun g(
        context: Context,
        attrs: AttributeSet,
    ) {
        super.g(context, attrs)
        val a =
            context.resources.obtainAttributes(attrs, NavigatorStyleables.activityNavigator)
        val className = a.getString(0)
        // A missing attribute leaves any class name set earlier in place instead of clearing it.
        if (className != null) {
            this.className = className
        }
        // The TypedArray is recycled only after the string has been copied out of it.
        a.recycle()
    }

    override fun hashCode(): Int {
        // A null class name counts as 0 in the hash.
        val classHash = className?.hashCode() ?: 0
        return 31 * super.hashCode() + classHash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equality needs the same subclass, equal base state under z_2's equals, and an equal
        // class name.
        if (other == null || other !is ActivityNavigatorDestination || !super.equals(other)) {
            return false
        }
        return className == other.className
    }
}
