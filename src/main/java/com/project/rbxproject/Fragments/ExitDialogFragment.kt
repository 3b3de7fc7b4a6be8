package com.project.rbxproject.Fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.project.rbxproject.R

/**
 * The play page's exit question (action_breathworkPlayPageFragment_to_exitDialogFragment): shows
 * the current sound's image, name and pack; Exit leaves the exercise for the mode picker.
 */
class ExitDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val imageResId = args.getInt("imageResId")
        val builder = AlertDialog.Builder(requireContext(), R.style.RoundedDialogTheme)
            .setTitle(args.getString("name"))
            .setMessage(args.getString("subtitle"))
            .setPositiveButton(R.string.breath_exit) { _, _ ->
                findNavController().popBackStack(R.id.breathworkFragment, false)
            }
            .setNegativeButton(R.string.breath_cancel, null)
        if (imageResId != 0) builder.setIcon(imageResId)
        return builder.create()
    }
}
