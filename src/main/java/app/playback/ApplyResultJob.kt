package app.playback

import app.mixes.remote.RemoteMixObject
import com.project.rbxproject.MainActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** ActionHandler type 1: stores the remote mix collection (SaveMixToDatabase). */
suspend fun ApplyResultJob(activity: MainActivity, key: String, result: RemoteMixObject): Any? =
    suspendCoroutineUninterceptedOrReturn { cont -> SaveMixToDatabase(activity, key, result, null).invoke(null, cont) }
