package com.project.rbxproject.Fragments

import android.os.Bundle
import android.support.v4.media.session.p_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import handlers.WhatsNewClickListener
import navigation.TransitionOptions
import views.ViewFinder

/**
 * Hides the host's bottom navigation while shown and restores it when its view is destroyed.
 */
class Project1WhatsNewPage : Fragment() {
    @JvmField
    val transitionOptions = TransitionOptions(
        false,
        false,
        -1,
        false,
        false,
        2130772037,
        2130772038,
        2130772037,
        2130772038
    )
    @JvmField
    var binding: p_2? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(2131492969, group, false)
        // i always holds the ID being looked up, so the exception below names the first missing
        // view.
        var i = R.id.ModernElegantLightBtn
        val materialButton = ViewFinder.findChildView(R.id.ModernElegantLightBtn, inflate) as MaterialButton?
        if (materialButton != null) {
            i = R.id.ModernElegantLightBtnLabel
            if ((ViewFinder.findChildView(R.id.ModernElegantLightBtnLabel, inflate) as TextView?) != null) {
                i = R.id.UnifiedClassicBlackBtn
                val materialButton2 = ViewFinder.findChildView(R.id.UnifiedClassicBlackBtn, inflate) as MaterialButton?
                if (materialButton2 != null) {
                    i = R.id.UnifiedClassicBlackBtnLabel
                    if ((ViewFinder.findChildView(R.id.UnifiedClassicBlackBtnLabel, inflate) as TextView?) != null) {
                        this.binding = p_2(
                            inflate as ConstraintLayout,
                            materialButton,
                            materialButton2,
                            14,
                            false
                        )
                        return inflate
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: ".concat(inflate.resources.getResourceName(i)))
    }

    /**
     * Undoes the fade-out from onViewCreated; if the host is not a MainActivity or has no binding,
     * nothing is faded.
     */
    override fun onDestroyView() {
        (getActivity() as? MainActivity)?.fadeInView(
            (getActivity() as? MainActivity)?.binding?.bottomNavigation as BottomNavigationView?
        )
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (getActivity() as? MainActivity)?.fadeOutView(
            (getActivity() as? MainActivity)?.binding?.bottomNavigation as BottomNavigationView?
        )
        // The two listeners differ only in their second argument, 0 here and 1 below.
        this.binding?.let {
            (it.c as MaterialButton).setOnClickListener(WhatsNewClickListener(this, 0))
        }
        this.binding?.let {
            (it.d as MaterialButton).setOnClickListener(WhatsNewClickListener(this, 1))
        }
    }
}
