/*
 * A plan panel's (CardGridBinding's) best-value card and its label under the names
 * PremiumClickListener uses; ManagePremiumPlanViews.kt reads the same panel as a savings badge
 * holding the savings text.
 */
package app.premium

import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ui.binding.CardGridBinding

val CardGridBinding.card: CardView get() = cardView

val CardGridBinding.label: TextView get() = textFour
