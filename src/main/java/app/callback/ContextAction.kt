package app.callback

/** R8's name for Kotlin's one-argument function type, as DispatchingLambda implements it. */
typealias ContextAction = (Any?) -> Any?
