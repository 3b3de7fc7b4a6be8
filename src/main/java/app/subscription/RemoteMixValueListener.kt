package app.subscription

import app.fragment.support.MixHandler
import app.mixes.remote.RemoteMixObject
import app.playback.ActionHandler
import app.playback.MultiLogHandler
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Listener for one read of the remote mixes: source is the parsing MixHandler, handler the
 * collection key, listeners the success callback and target the error log. R8 had merged it into
 * CompositeCallback, whose four slots it shares.
 */
class RemoteMixValueListener(
    val source: Any,
    val handler: Any,
    var listeners: Any?,
    val target: Any
) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        // Report the database error
        (target as MultiLogHandler).invoke("Error fetching mix data: ${error.message}")
    }

    /**
     * Parse or cast failures are logged through target instead of thrown, so the success callback
     * is skipped. handler must be a String here.
     */
    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            // Parse the mix data from the snapshot
            val mixDatabase = MixHandler.parseMixes(source as MixHandler, snapshot)
            // Wrap the parsed list together with the fetch time
            val remoteMix = RemoteMixObject(1, handler as String, mixDatabase, System.currentTimeMillis())
            // Invoke the success callback with our object
            (listeners as ActionHandler).invoke(remoteMix)

        } catch (e: Exception) {
            (target as MultiLogHandler).invoke("Error processing mix data: ${e.message}")
        }
    }
}
