/*
 * Shows a page with two style buttons, binds its views by hand and wires the buttons to one
 * listener class. The binding exists only between onCreateView and onDestroyView. onViewCreated
 * passes the bottom navigation to fadeOutView on the host MainActivity and attaches the listeners.
 */
package com.project.rbxproject.Fragments

import android.os.Bundle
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
import androidx.navigation.NavOptions
import androidx.viewbinding.ViewBindings
import handlers.WhatsNewClickListener
import com.project.rbxproject.databinding.FragmentWhatsNewBinding

class Project1WhatsNewPage : Fragment() {
    /**
     * Enter and pop-enter share one animation, and exit and pop-exit share another, so moving
     * forward and going back look alike.
     */
    @JvmField
    val transitionOptions = NavOptions.Builder()
        .setEnterAnim(2130772037)
        .setExitAnim(2130772038)
        .setPopEnterAnim(2130772037)
        .setPopExitAnim(2130772038)
        .build()
    @JvmField
    var binding: FragmentWhatsNewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(2131492969, group, false)
        // i always holds the id being checked, so the exception names the first missing view; for
        // example, if UnifiedClassicBlackBtn is absent, the throw reports that id.
        var i = R.id.ModernElegantLightBtn
        val materialButton = ViewBindings.findChildViewById<View>(inflate, R.id.ModernElegantLightBtn) as MaterialButton?
        if (materialButton != null) {
            i = R.id.ModernElegantLightBtnLabel
            // Both labels are only checked for presence; the binding keeps just the root and the
            // two buttons.
            if ((ViewBindings.findChildViewById<View>(inflate, R.id.ModernElegantLightBtnLabel) as TextView?) != null) {
                i = R.id.UnifiedClassicBlackBtn
                val materialButton2 = ViewBindings.findChildViewById<View>(inflate, R.id.UnifiedClassicBlackBtn) as MaterialButton?
                if (materialButton2 != null) {
                    i = R.id.UnifiedClassicBlackBtnLabel
                    if ((ViewBindings.findChildViewById<View>(inflate, R.id.UnifiedClassicBlackBtnLabel) as TextView?) != null) {
                        this.binding = FragmentWhatsNewBinding(
                            inflate as ConstraintLayout,
                            materialButton,
                            materialButton2
                        )
                        return inflate
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }

    /**
     * Undoes the fade-out from onViewCreated; if the host is not a MainActivity, nothing is faded.
     */
    override fun onDestroyView() {
        (getActivity() as? MainActivity)?.fadeInView(
            (getActivity() as? MainActivity)?.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        )
        // Cleared so the fragment, which outlives its views, no longer holds the destroyed view
        // tree.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (getActivity() as? MainActivity)?.fadeOutView(
            (getActivity() as? MainActivity)?.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        )
        // Both binding members get the same listener class, and only the tag 0 or 1 tells their
        // clicks apart.
        this.binding?.let {
            it.c.setOnClickListener(WhatsNewClickListener(this, 0))
        }
        this.binding?.let {
            it.d.setOnClickListener(WhatsNewClickListener(this, 1))
        }
    }
}
