package app.comparators

import app.mixes.remote.RemoteMixObjectData

/**
 * R8's merged compareBy comparator, its key chosen by kind. The one kind the code builds is 27
 * (HomeFragmentSortCoroutine, the first tier of the home screen's remote mix order), and its key
 * lambda is lost. Chosen here: the mix's category name, the one field of RemoteMixObjectData that is
 * neither its id nor the title the later tiers order by; compareBy puts a missing one first.
 */
class KeyComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((a as RemoteMixObjectData).categoryName, (b as RemoteMixObjectData).categoryName)
}
