package app.listener

/** A saved mix's options button (MixAdapter): the row menu listener, mix kind (2). */
typealias MixItemClickListener = app.ambient.listener.BeatItemClickListener
