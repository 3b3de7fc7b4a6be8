package app.subscription

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.db.SimpleStatementQuery
import app.database.EntityInsertAdapter
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl

/**
 * Each constructor fills the four untyped slots differently, and every method casts them back. A
 * method called on an object built by a different constructor fails with a ClassCastException.
 * The first commit's copy also carried two library roles R8 had merged in (AppCompat's action-mode
 * callback wrapper and ViewPager2's page accessibility actions), which come from the libraries,
 * and the remote-mix ValueEventListener, which is RemoteMixValueListener again.
 */
class CompositeCallback : ViewBinding {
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
}
