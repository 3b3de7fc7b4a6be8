/*
 * Selects the String first element of a pair.
 */
package navigation

internal val StringSelector: (Pair<String, *>) -> String = { it.first }
