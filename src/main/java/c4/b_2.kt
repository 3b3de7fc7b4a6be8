package c4

import F4.c_2
import java.util.Random

internal class b_2 : a_2() {
    @JvmField
    val b = c_2(1)

    /**
     * Hands back whatever get() on field b returns, as a Random.
     */
    override fun g() : Random {
        return b.get()
    }
}
