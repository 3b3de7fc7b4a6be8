package cards

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Binding of the premium card included in the home layout: the card, its text and button. */
class IncludedCardBinding(
    private val rootView: CardView,
    @JvmField val card: CardView,
    @JvmField val text: TextView,
    @JvmField val button: MaterialButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The names the price observer reads (HomeFragmentCallback 1): the card, its text, its button. */
    val firstState: CardView
        get() = card
    val secondState: TextView
        get() = text
    val sink: MaterialButton
        get() = button
}
