/*
 * Orders remote mix items in two layers chosen by kind. Kind 0 wraps a KeyComparator and, on a
 * tie, pushes "Full body healing" entries after the others. Kind 1 wraps another
 * PlaylistComparator and settles any remaining ties by title.
 */
package app.fragment.support

import app.comparators.KeyComparator
import app.mixes.remote.RemoteMixObjectData

class PlaylistComparator(
    val baseComparator: Comparator<Any?>,
    val kind: Int,
) : Comparator<Any?> {
    override fun compare(o: Any?, o1: Any?): Int {
        return when (kind) {
            0 -> {
                // ties are broken so that "Full body healing" entries come last
                val base = baseComparator as KeyComparator
                val result = base.compare(o, o1)
                if (result == 0) {
                    // compareValues orders false before true. With equal keys and a first argument
                    // titled "Full body healing", the result is 1, so that item sorts after any
                    // other title.
                    compareValues(
                        (o as RemoteMixObjectData).title == "Full body healing",
                        (o1 as RemoteMixObjectData).title == "Full body healing"
                    )
                } else result
            }
            else -> {
                // ties are broken by title, a missing title counting as empty
                val base = baseComparator as PlaylistComparator
                var result = base.compare(o, o1)
                if (result == 0) {
                    val title = (o as RemoteMixObjectData).title ?: ""
                    val otherTitle = (o1 as RemoteMixObjectData).title ?: ""
                    // With equal results from the wrapped comparator, a title of null compares as
                    // "", so against "Alpha" it gives a negative result and sorts first.
                    result = compareValues(title, otherTitle)
                }
                result
            }
        }
    }
}
