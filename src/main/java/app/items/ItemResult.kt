package app.items

/** ActionHandler type 1's result: the remote mix collection that RemoteMixValueListener reads. */
typealias ItemResult = app.mixes.remote.RemoteMixObject
