/*
 * Inflates a layout, confirms that every listed child view exists, and wraps six of them (one
 * image, two buttons, three text views) in a MixPlayerBinding that lives only until the view is
 * destroyed. onViewCreated then gets the analytics logger from the application, underlines the
 * three text views and gives each of the six views a FragmentClickListener with its own index.
 * Because the binding is null outside the view lifecycle, every later access checks it first. The
 * companion object offers a standalone check that the active network reports internet capability.
 */
package com.project.rbxproject.Fragments

import android.content.Context
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.db.MixPlayerBinding
import com.google.android.material.button.MaterialButton
import com.project.rbxproject.premium.MyApplication
import app.analytics.AnalyticsLogger
import app.fragment.support.FragmentClickListener
import strings.StringDecoder

class BackgroundListeningFragmentInfo : Fragment() {
    @JvmField
    var binding: MixPlayerBinding? = null
    /**
     * Assigned only in onViewCreated, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492936, container, false)

        // Looks up a required child view, failing with the resource name of the missing id
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val job = requireChild(2131296432) as ImageView
        val active = requireChild(2131296562) as MaterialButton
        // Views that the binding does not keep are still looked up, so a layout missing any of
        // them fails here with that view's resource name.
        requireChild(2131296667) as TextView
        val levels = requireChild(2131296791) as TextView
        requireChild(2131296792) as TextView
        requireChild(2131296810) as TextView
        val cache = requireChild(2131296826) as TextView
        requireChild(2131296827) as TextView
        val fades = requireChild(2131296829) as MaterialButton
        requireChild(2131297147) as TextView
        requireChild(2131297148) as TextView
        val slots = requireChild(2131297293) as TextView
        requireChild(2131297294) as TextView
        requireChild(2131297372) as TextView
        requireChild(2131297511) as TextView
        requireChild(2131297512) as TextView
        requireChild(2131297660) as TextView
        requireChild(2131297661) as TextView
        requireChild(2131297669) as TextView
        requireChild(2131297670) as TextView
        requireChild(2131297671) as ImageView
        requireChild(2131297672) as TextView

        // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
        val root = view as CoordinatorLayout
        binding = MixPlayerBinding(root, job, active, levels, cache, fades, slots, 2)
        return root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the old view tree be garbage-collected while the fragment
        // instance itself stays alive, for example on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        repository = (requireActivity().application as MyApplication).analyticsLogger()

        // The underline flag is OR-ed into the existing paint flags, so flags already set, such as
        // antialiasing, are kept.
        if (binding != null)
            (binding!!.slots as TextView).apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }

        if (binding != null)
            (binding!!.levels as TextView).apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }

        if (binding != null)
            (binding!!.cache as TextView).apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }

        // Each clickable view gets its own FragmentClickListener built with this fragment and a
        // distinct index from 0 to 5.
        if (binding != null)
            (binding!!.job as ImageView).setOnClickListener(FragmentClickListener(this, 0))

        if (binding != null)
            (binding!!.active as MaterialButton).setOnClickListener(FragmentClickListener(this, 1))

        if (binding != null)
            (binding!!.fades as MaterialButton).setOnClickListener(FragmentClickListener(this, 2))

        if (binding != null)
            (binding!!.slots as TextView).setOnClickListener(FragmentClickListener(this, 3))

        if (binding != null)
            (binding!!.levels as TextView).setOnClickListener(FragmentClickListener(this, 4))

        if (binding != null)
            (binding!!.cache as TextView).setOnClickListener(FragmentClickListener(this, 5))
    }

    companion object {
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.applicationContext.getSystemService(StringDecoder.decode(-131940800565468L)) as ConnectivityManager

            return cm.activeNetwork?.let { network ->
                val capabilities = cm.getNetworkCapabilities(network)

                // NET_CAPABILITY_INTERNET means the network is meant to reach the internet, not
                // that access has been validated. Validation is the separate
                // NET_CAPABILITY_VALIDATED.
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } ?: false
        }
    }
}
