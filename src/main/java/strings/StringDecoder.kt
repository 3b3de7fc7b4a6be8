/*
 * The app's hidden-string function. The code names each hidden text by a number; the original
 * texts are not part of this project, so decode() gives a stand-in text made from the number's
 * digits alone. The same number always gives the same text, and different numbers give different
 * texts. Every caller in the project uses this one object.
 */
package strings

object StringDecoder {

    @JvmStatic
    fun decode(id: Long): String = "s$id"
}
