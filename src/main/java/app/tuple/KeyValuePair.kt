/*
 * One event property as a key and its value (Kotlin's Pair, which `a to b` builds).
 */
package app.tuple

typealias KeyValuePair<A, B> = Pair<A, B>
