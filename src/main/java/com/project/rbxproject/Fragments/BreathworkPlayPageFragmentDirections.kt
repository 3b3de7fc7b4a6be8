/*
 * Builds NavDirections for the play page's two actions: the pacer sheet, which takes no arguments,
 * and the exit dialog, whose image, name and subtitle are packed into a Bundle.
 */
package com.project.rbxproject.Fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.project.rbxproject.R

/** The play page's navigation actions, as Safe Args writes them from the main graph. */
class BreathworkPlayPageFragmentDirections private constructor() {
    private data class ActionBreathworkPlayPageFragmentToExitDialogFragment(
        val imageResId: Int,
        val name: String,
        val subtitle: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_breathworkPlayPageFragment_to_exitDialogFragment

        /**
         * A new Bundle is built on each read. Its keys match what ExitDialogFragment reads, so
         * renaming a key on one side alone leaves the dialog with 0 or null.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("imageResId", this.imageResId)
                result.putString("name", this.name)
                result.putString("subtitle", this.subtitle)
                return result
            }
    }

    companion object {
        fun actionBreathworkPlayPageFragmentToBreathPacerBottomSheet(): NavDirections =
            ActionOnlyNavDirections(R.id.action_breathworkPlayPageFragment_to_breathPacerBottomSheet)

        /**
         * The values go in unchecked; an imageResId of 0 makes the dialog show no icon.
         */
        fun actionBreathworkPlayPageFragmentToExitDialogFragment(
            imageResId: Int,
            name: String,
            subtitle: String
        ): NavDirections = ActionBreathworkPlayPageFragmentToExitDialogFragment(imageResId, name, subtitle)
    }
}
