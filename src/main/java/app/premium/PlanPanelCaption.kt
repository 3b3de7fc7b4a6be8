/*
 * The text PremiumClickListener2 colours on a plan panel (CardGridBinding) after a plan is picked:
 * the same heading PremiumClickListener reads as label.
 */
package app.premium

import android.widget.TextView
import app.ui.binding.CardGridBinding

val CardGridBinding.caption: TextView get() = label
