package com.project.rbxproject.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import eightbitlab.com.blurview.BlurView

/** View binding of fragment_get_started: b the root, c the blur card, d the start button. */
class FragmentGetStartedBinding(val b: ConstraintLayout, val c: BlurView, val d: MaterialButton) : ViewBinding {
    override fun getRoot(): View = b
}
