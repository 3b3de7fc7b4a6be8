/*
 * Holds shared zero-length arrays and two binary searches over the first n elements of an
 * ascending int or long array, returning the match's index, or the inverted insertion point when
 * the key is absent.
 */
package util

object ArrayUtils {

    val EMPTY_LONGS: LongArray = LongArray(0)

    val EMPTY_INTS: IntArray = IntArray(0)

    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)

    /**
     * Searches array[0, prev) for skipCount; for example, [2,5,9] with prev 3 and key 6 ends with
     * low 2 and returns -3.
     */
    fun binarySearchInts(prev: Int, skipCount: Int, array: IntArray): Int {
        var low = 0
        var high = prev - 1

        while (low <= high) {
            // Infix ushr binds looser than +, so the sum is shifted unsigned, keeping mid
            // non-negative even if it overflows.
            val mid = low + high ushr 1
            val midValue = array[mid]

            when {
                midValue < skipCount -> {
                    low = mid + 1
                }

                midValue <= skipCount -> {
                    return mid
                }

                else -> {
                    high = mid - 1
                }
            }
        }

        // Always negative here; inv() on the result gives back the insertion point.
        return low.inv()
    }
    /**
     * Same search as binarySearchInts, with position as the element count and point as the key.
     */
    fun binarySearchLongs(array: LongArray, position: Int, point: Long): Int {
        var low = 0
        var high = position - 1

        while (low <= high) {
            val mid = low + high ushr 1
            val midValue = array[mid]

            when {
                midValue < point -> {
                    low = mid + 1
                }

                midValue <= point -> {
                    return mid
                }

                else -> {
                    high = mid - 1
                }
            }
        }

        return low.inv()
    }
}
