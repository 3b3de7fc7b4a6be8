package com.project.rbxproject.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of the what's-new page: b the root, c and d the two theme buttons. */
class FragmentWhatsNewBinding(val b: ConstraintLayout, val c: MaterialButton, val d: MaterialButton) : ViewBinding {
    override fun getRoot(): View = b
}
