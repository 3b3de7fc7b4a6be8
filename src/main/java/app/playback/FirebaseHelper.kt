package app.playback

import app.fragment.support.MixHandler
import app.subscription.RemoteMixValueListener
import com.google.firebase.database.FirebaseDatabase

/** MainActivity's Realtime Database reads: one read of a remote mix collection. */
class FirebaseHelper {
    /** Reads path once; its mixes go to onSuccess as a RemoteMixObject, errors to onError. */
    fun addListenerForSingleValueEvent(path: String, onSuccess: ActionHandler, onError: MultiLogHandler) {
        FirebaseDatabase.getInstance().getReference(path)
            .addListenerForSingleValueEvent(RemoteMixValueListener(MixHandler(), path, onSuccess, onError))
    }
}
