package app.home.adapter

import app.db.DeleteOrUpdateAdapter
import app.db.UpdateAdapter
import app.db.SimpleStatementQuery
import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.room.ROOMSession.Converters
import com.project.rbxproject.room.ROOMSession.SessionCustomDatabase_Impl

// Holds five untyped slots whose meaning depends on [type]: the session DAO (type 0) or a view
// binding (type 8 a session card, others a FrameLayout root). The first commit's copy also carried
// library roles R8 had merged in (an HTTP client's request builder, director and version info, a
// font request, Lottie's image assets, a TTML subtitle, the by-viewModels lazy holder); those come
// from the libraries themselves.
class MultiHolder(
    @JvmField var first: Any?,
    @JvmField var second: Any?,
    @JvmField var third: Any?,
    @JvmField var fourth: Any?,
    @JvmField var fifth: Any?,
    val type: Int)
    : ViewBinding {

    /**
     * Session DAO (type 0). The adapters are made in the body because SessionInsertAdapter needs
     * this, which only exists after the primary constructor runs.
     */
    constructor(database: SessionCustomDatabase_Impl) : this(
        database, null,
        Converters(), null, null, type = 0
    ) {
        this.second = SessionInsertAdapter(this, database, 0)
        this.fourth = DeleteOrUpdateAdapter(database, 1)
        this.fifth = UpdateAdapter(this, database, 1)
        SimpleStatementQuery(database, 2)
    }

    /**
     * Type 8 bindings hold a MaterialCardView root; all others hold a FrameLayout.
     */
    override fun getRoot(): View = when(type){
        8 -> first as MaterialCardView
        else -> first as FrameLayout
    }

    companion object {
        /**
         * missingId tracks the lookup in progress, so the exception names the view that was not
         * found. The card is stored as both first and fourth.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MultiHolder {
            val view = inflater.inflate(2131492930, parent, false)
            var missingId = 2131296469
            view.let {
                val btnAmbient = ViewBindings.findChildViewById<View>(it, 2131296469) as ImageView?
                btnAmbient?.let {
                    missingId = 2131296944
                    val btnMusic = ViewBindings.findChildViewById<View>(view, 2131296944) as ImageView?
                    btnMusic?.let {
                        val cardView = view as MaterialCardView
                        missingId = 2131297609
                        val txtViewSession =
                            ViewBindings.findChildViewById<View>(view, 2131297609) as TextView?
                        txtViewSession?.let {
                            return MultiHolder(cardView, btnAmbient, btnMusic, cardView, it, 8)
                        }
                    }
                }

            }
            throw NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(missingId))
        }
    }
}
