package app.serial

/** R8's name for kotlinx-serialization's JSON tree node, as SessionCountCallback stores it. */
typealias SerialNode = kotlinx.serialization.json.JsonElement
