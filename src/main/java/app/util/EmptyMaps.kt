/*
 * The empty event properties the premium dialogs log with (Kotlin's emptyMap() as R8 left it).
 */
package app.util

@JvmField
val EmptyMaps: Map<String, Any?> = emptyMap()
