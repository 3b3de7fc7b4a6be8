/*
 * Shows an onboarding screen of listener reviews in a swipeable pager, with one dot-indicator tab
 * per review, and moves on when the button is tapped. onCreateView looks up the required views and
 * stores them in binding, which onViewCreated then reads, so binding is usable only after
 * onCreateView returns. onViewCreated logs a view event and builds eleven ReviewObject entries
 * from string resources. It then feeds these entries to the pager adapter and to a
 * TabLayoutMediator, and replaces each tab's view with a dot image. The button calls navigate,
 * which follows a fixed navigation action.
 */
package com.project.rbxproject.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import app.ambient.listener.PlaylistAdapter
import app.database.ListenersBinding
import app.holder.TabTitleBinder
import app.onboarding.ui.ReviewObject
import app.fragment.support.TabScaleListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication

class WhatOurListenersAreSayingObFragment: Fragment() {
    // View binding for accessing UI elements
    lateinit var binding: ListenersBinding

    // Inflating the layout and binding its views
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout and look up every required view
        val view = inflater.inflate(R.layout.listeners, container, false)
        // missingId is reassigned just before each lookup, so when a lookup returns null the
        // exception below names that exact view; the views are checked in this order and the first
        // missing one is reported.
        var missingId = R.id.button3
        val button = ViewBindings.findChildViewById<View>(view, R.id.button3) as MaterialButton?
        if (button != null) {
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<View>(view, R.id.tabLayout) as TabLayout?
            if (tabLayout != null) {
                missingId = R.id.textView
                if ((ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?) != null) {
                    missingId = R.id.textView2
                    if ((ViewBindings.findChildViewById<View>(view, R.id.textView2) as TextView?) != null) {
                        missingId = R.id.viewPager
                        val pager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                        if (pager != null) {
                            val root = view as ConstraintLayout
                            // The two TextViews are only checked for presence above; they are not
                            // passed to the binding.
                            binding = ListenersBinding(root, button, tabLayout, pager, 4)
                            return root
                        }
                    }
                }
            }
        }
        // A required view is missing from the layout
        val resourceName = view.resources.getResourceName(missingId)
        // Thrown from onCreateView, so a layout lacking any of the five ids fails as soon as the
        // fragment's view is created rather than later when a view is used.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Setting up the view and UI elements after view creation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Access the MixpanelWrapper instance from the application class
        val mixpanelWrapper = (requireActivity().application as MyApplication).analyticsLogger()
        // Logged each time the view is created, so coming back to this screen logs the event
        // again.
        mixpanelWrapper!!.track("ob_what_our_listeners_are_saying_view")

        // Creating a list of ReviewObjects with the reviewer names and review texts
        val reviewContent = listOf<ReviewObject>(
            ReviewObject(getString(R.string.amanda), resources.getString(R.string.amanda_content)),
            ReviewObject(getString(R.string.jennifer), resources.getString(R.string.jennifer_content)),
            ReviewObject(getString(R.string.joanna), resources.getString(R.string.joanna_content)),
            ReviewObject(getString(R.string.lily), resources.getString(R.string.lily_content)),
            ReviewObject(getString(R.string.maria), resources.getString(R.string.maria_content)),
            ReviewObject(getString(R.string.megan), resources.getString(R.string.megan_content)),
            ReviewObject(getString(R.string.mia), resources.getString(R.string.mia_content)),
            ReviewObject(getString(R.string.olivia), resources.getString(R.string.olivia_content)),
            ReviewObject(getString(R.string.sophia), resources.getString(R.string.sophia_content)),
            ReviewObject(getString(R.string.emily), resources.getString(R.string.emily_content)),
            ReviewObject(getString(R.string.taylor), resources.getString(R.string.taylor_content))
        )

        // Create an ArrayList from the review content
        val arrayList: ArrayList<ReviewObject> = ArrayList(reviewContent)
        // Initialize the adapter for the ViewPager2
        val imageAdapter: PlaylistAdapter = PlaylistAdapter(arrayList, false)
        // Set the adapter to the ViewPager2
        (binding.pager as ViewPager2).setAdapter(imageAdapter)

        // Create the tab strategy and attach it through a TabLayoutMediator
        val myTabStrategy = TabTitleBinder(reviewContent, 1)
        // The mediator reads the pager's adapter, so the adapter has to be set on the pager before
        // this line.
        var tabLayoutMediator = TabLayoutMediator(binding.tabLayout as TabLayout, binding.pager as ViewPager2, myTabStrategy)
        // attach creates the tabs from the adapter's items, so the loop below can find tabs with
        // getTabAt only after this call.
        tabLayoutMediator.attach()

        // Set the custom view for tabs based on their position
        for (i in 0 until reviewContent.size) {
            // getTabAt returns null for an index past the tab count, which is why the assignment
            // below uses tab?.
            val tab = (binding.tabLayout as TabLayout).getTabAt(i)

            // Inflated without a parent, so the layout root's own layout params are dropped; the
            // margin loop below assigns params afterwards.
            val tabView: View = LayoutInflater.from(context).inflate(R.layout.tab_layout, null)
            val tabImageView: ImageView = tabView.findViewById<ImageView>(R.id.tabIcon)
            // Only the first tab starts with the filled dot, matching the pager's default starting
            // page 0; the other ten start empty.
            if (i == 0) {
                tabImageView.setImageResource(R.drawable.dot_filled)
            } else {
                tabImageView.setImageResource(R.drawable.dot_empty)
            }

            tab?.customView = tabView
        }

        val mMyPageChangeCallBack: TabScaleListener = TabScaleListener()
        (binding.tabLayout as TabLayout).addOnTabSelectedListener(mMyPageChangeCallBack)

        // Fades the neighbouring review cards as they slide out.
        val transformer = ViewPager2.PageTransformer { page, position -> page.alpha = 1f - abs(position).coerceAtMost(1f) }
        (binding.pager as ViewPager2).setPageTransformer(transformer)

        // One params object is built here and assigned to every tab view, so all dots get
        // WRAP_CONTENT size and identical margins.
        val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so each dot gets 4 px on the left and right, making an 8 px gap
        // between neighbours regardless of screen density.
        params.setMargins(4, 0, 4, 0) // Adjust this value to set the desired gap

        // Runs after the custom views are set; a tab without a custom view yields a null tabView
        // and is left unchanged.
        for (i in 0 until (binding.tabLayout as TabLayout).tabCount) {
            val tab = (binding.tabLayout as TabLayout).getTabAt(i)
            val tabView = tab?.customView
            tabView?.layoutParams = params
        }

        (binding.button as MaterialButton).setOnClickListener {navigate()}
    }

    // Navigation function
    fun navigate(){
        // NavController throws if the current destination has no action with this id, so this
        // works only while this fragment is the current destination.
        findNavController().navigate(R.id.action_fragmentWhatOurListenersAreSaying_to_fragmentExtraContent)
    }
}
