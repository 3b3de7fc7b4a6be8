package com.project.rbxproject.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * View binding of the "something else" screen: c the back arrow, d the continue button, e the
 * answer field, f the length counter, g the skip button.
 */
class FragmentSomethingElseBinding(
    val b: View,
    val c: ImageView?,
    val d: MaterialButton,
    val e: EditText,
    val f: TextView,
    val g: Button?
) : ViewBinding {
    override fun getRoot(): View = b
}
