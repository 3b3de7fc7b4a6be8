package app.database

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** View binding of layout `frequency` (FrequencyFragment): the tone's title, subtitle and description. */
class FrequencyBinding(
    private val rootView: NestedScrollView,
    val footerText: TextView,
    val subtitleText: TextView,
    val titleText: TextView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView
}
