package app.function

/** R8's name for Kotlin's one-argument function type, as ListSizeCallback implements it. */
typealias ContextAction = (Any?) -> Any?
