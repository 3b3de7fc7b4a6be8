package app.bell

import android.widget.TextView
import app.ui.binding.PlayerBinding

/** The mix sheet's mix name: the title text (ColorAnimationListener colours it). */
val PlayerBinding.mixNameText: TextView get() = titleText

/** MixSheetDialog's companion under the name ColorAnimationListener reads it by. */
val ReminderSheetFragment.Companion.companion: ReminderSheetFragment.Companion get() = this
