package app.subscription

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.db.SimpleStatementQuery
import app.database.EntityInsertAdapter
import app.fragment.support.MixHandler
import app.mixes.remote.RemoteMixObject
import app.playback.ActionHandler
import app.playback.MultiLogHandler
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl

/**
 * Each constructor fills the four untyped slots differently, and every method casts them back. A
 * method called on an object built by a different constructor fails with a ClassCastException.
 * The first commit's copy also carried two library roles R8 had merged in (AppCompat's action-mode
 * callback wrapper and ViewPager2's page accessibility actions); those come from the libraries.
 */
class CompositeCallback : ViewBinding, ValueEventListener {
    @JvmField val source: Any
    @JvmField val handler: Any
    @JvmField var listeners: Any? = null
    @JvmField val target: Any

    constructor(source: Any, handler: Any, listeners: Any, target: Any) {
        this.source = source
        this.handler = handler
        this.listeners = listeners
        this.target = target
    }

    /** The free-trial flag's UPDATE (database form only). */
    @JvmField var freeTrialUpdate: SimpleStatementQuery? = null

    /**
     * Database form: source is the database, handler inserts prices and listeners the pro flag
     * (DatabaseCallable 5 and its default kind), and target updates the pro flag.
     */
    constructor(appDatabase: AppDatabase_Impl) {
        source = appDatabase
        handler = EntityInsertAdapter(appDatabase, 3)
        listeners = EntityInsertAdapter(appDatabase, 2)
        target = SimpleStatementQuery(appDatabase, 6)
        SimpleStatementQuery(appDatabase, 7)
        SimpleStatementQuery(appDatabase, 8)
        SimpleStatementQuery(appDatabase, 9)
        freeTrialUpdate = SimpleStatementQuery(appDatabase, 10)
        SimpleStatementQuery(appDatabase, 11)
    }

    /**
     * Valid only when source holds a ConstraintLayout, which means the four-argument constructor.
     */
    override fun getRoot(): View {
        return source as ConstraintLayout
    }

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
