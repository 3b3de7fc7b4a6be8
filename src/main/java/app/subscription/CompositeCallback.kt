package app.subscription

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.C_2
import androidx.appcompat.view.menu.n
import androidx.appcompat.view.menu.u_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.a0_2
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.AccessibilityAction
import app.actionmode.ActionModeCallback
import app.actionmode.ActionModeWrapper
import app.actionmode.SupportActionMode
import app.binding.LayoutBinding
import app.collection.CompactMap
import app.db.SimpleStatementQuery
import app.database.EntityInsertAdapter
import app.fragment.support.MixHandler
import app.menu.ExtendedMenuItem
import app.mixes.remote.RemoteMixObject
import app.pager.ClickListener
import app.pager.PlaybackCallback
import app.playback.ActionHandler
import app.playback.MultiLogHandler
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.project.rbxproject.room.SubscriptionStatus.AppDatabase_Impl

/**
 * Each constructor fills the four untyped slots differently, and every method casts them back. A
 * method called on an object built by a different constructor fails with a ClassCastException.
 */
class CompositeCallback : ActionModeCallback, LayoutBinding, ValueEventListener {
    val source: Any
    val handler: Any
    var listeners: Any? = null
    val target: Any

    constructor(source: Any, handler: Any, listeners: Any, target: Any) {
        this.source = source
        this.handler = handler
        this.listeners = listeners
        this.target = target
    }

    /**
     * Database form: source is the database, handler and listeners are insert adapters, and target
     * is a statement query.
     */
    constructor(appDatabase: AppDatabase_Impl) {
        source = appDatabase
        handler = EntityInsertAdapter(appDatabase, 2)
        listeners = EntityInsertAdapter(appDatabase, 3)
        target = SimpleStatementQuery(appDatabase, 6)
        SimpleStatementQuery(appDatabase, 7)
        SimpleStatementQuery(appDatabase, 8)
        SimpleStatementQuery(appDatabase, 9)
        SimpleStatementQuery(appDatabase, 10)
        SimpleStatementQuery(appDatabase, 11)
    }

    /**
     * Action-mode form: source is the framework callback and handler the Context. listeners caches
     * the mode wrappers, and target maps each menu to its wrapped Menu.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        source = callback
        handler = context
        listeners = ArrayList<ActionModeWrapper?>()
        target = CompactMap(0)
    }

    /**
     * Pager form: listeners stays null. source and handler are the forward and back commands
     * registered by setupAccessibilityActions.
     */
    constructor(viewPager: ViewPager2) {
        target = viewPager
        source = PlaybackCallback(this, 14)
        handler = ClickListener(this)
    }

    /**
     * The search compares by identity (===), so each SupportActionMode gets exactly one wrapper.
     * New wrappers are appended, and nothing in this class removes them.
     */
    fun getOrCreateActionMode(callback: SupportActionMode): ActionModeWrapper {
        val listeners = listeners as ArrayList<ActionModeWrapper?>
        for (i in 0 until listeners.size) {
            val existing = listeners[i]
            if (existing != null && existing.wrappedMode === callback) return existing

        }
        val newActionMode = ActionModeWrapper(handler as Context, callback)

        listeners.add(newActionMode)
        return newActionMode
    }

    /**
     * The menu item is wrapped anew on every click; menus, by contrast, are cached in target.
     */
    fun onActionItemClicked2(callback: SupportActionMode, menuItem: MenuItem): Boolean {
        return (source as ActionMode.Callback).onActionItemClicked(
            getOrCreateActionMode(callback),
            u_2(handler as Context, menuItem as ExtendedMenuItem)
        )
    }
    fun onCreateActionMode2(callback: SupportActionMode, menu: n): Boolean {
        val actionMode: ActionModeWrapper = this.getOrCreateActionMode(callback)
        val currentMenu = target as CompactMap

        // Reuse the wrapper already made for this menu, or create and cache one
        var wrapper = currentMenu.get(menu) as Menu?
        if (wrapper == null) {
            val newMenu = C_2(handler as Context, menu)
            currentMenu.put(menu, newMenu)
            wrapper = newMenu
        }

        return (source as ActionMode.Callback).onCreateActionMode(/* actionMode = */
            actionMode, /* menu = */
            wrapper
        )
    }

    /**
     * Rebuilds the page actions from the current position. For example, with 5 items, index 0 gets
     * only forward, index 4 only back, and index 2 both. With no adapter, zero items or C false,
     * all four stay removed.
     */
    fun setupAccessibilityActions() {

        val source = this.target as ViewPager2
        val currentItem: Int
// Remove all page actions first; the ones that still apply are added again below.
        a0_2.l(android.R.id.accessibilityActionPageLeft, source)
        a0_2.i(0, source)
        a0_2.l(android.R.id.accessibilityActionPageRight, source)
        a0_2.i(0, source)
        a0_2.l(android.R.id.accessibilityActionPageUp, source)
        a0_2.i(0, source)
        a0_2.l(android.R.id.accessibilityActionPageDown, source)
        a0_2.i(0, source)
        if (source.adapter != null) {
            val nbItems = source.adapter!!.itemCount
            if (nbItems != 0 && source.C) {
                currentItem = source.d
                // Orientation 0 (horizontal) uses left/right; any other value uses up/down.
                if (source.getOrientation() == 0) {
                    val lastPage = nbItems - 1
                    val isRTL = (source.g.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                    // LEFT and RIGHT are swapped in right-to-left layouts.
                    val backwardAction = if (isRTL) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
                    val forwardAction = if (isRTL) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
                    if (currentItem < lastPage) {
                        // Can go forward.
                        a0_2.m(
                            source, AccessibilityAction(forwardAction, null), null, this.source as PlaybackCallback
                        )
                    }
                    if (currentItem > 0) {
                        // Can go back.
                        a0_2.m(
                            source, AccessibilityAction(backwardAction, null), null, handler as ClickListener
                        )
                    }
                } else {
                    if (currentItem < nbItems - 1) {
                        // Can go forward.
                        a0_2.m(
                            source, AccessibilityAction(android.R.id.accessibilityActionPageDown, null), null, this.source as PlaybackCallback
                        )
                    }
                    if (currentItem > 0) {
                        // Can go back.
                        a0_2.m(
                            source, AccessibilityAction(android.R.id.accessibilityActionPageUp, null), null, handler as ClickListener
                        )
                    }
                }
            }
        }
    }




    /**
     * Valid only when source holds a ConstraintLayout, which means the four-argument constructor.
     */
    override val root: View
        get() {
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
