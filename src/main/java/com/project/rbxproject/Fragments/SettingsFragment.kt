/*
 * Hosts a settings list in a RecyclerView with an exit button that navigates up. onViewCreated
 * takes the analytics logger from the application and hands a toggle handler to the premium check.
 * It then gives the list a linear layout manager, the adapter field and a click listener.
 * onDestroyView detaches the adapter and drops the view references.
 */
package com.project.rbxproject.Fragments

import app.ambient.listener.PlaylistAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.breathing.PremiumCheck
import androidx.navigation.fragment.findNavController
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import app.analytics.AnalyticsLogger
import app.fragment.support.SettingsToggleHandler
import holders.MusicChipHolder
import strings.StringDecoder

class SettingsFragment : Fragment() {

    @JvmField
    var rootView: View? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var dataSource: AnalyticsLogger? = null
    @JvmField
    var items: List<Any> = emptyList()
    @JvmField
    var adapter: PlaylistAdapter? = null

    companion object {
        /**
         * Returns false when there is no active network or its capabilities can't be read. It
         * returns true only when the active network reports internet capability.
         */
        @JvmStatic
        fun hasInternetConnection(fragment: SettingsFragment, context: Context): Boolean {
            val connectivityManager = (context.applicationContext.getSystemService(StringDecoder.decode(-84103454822620L)) as ConnectivityManager)
            val network: Network = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val inflate = inflater.inflate(2131492971, group, false)
        this.rootView = inflate
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.rootView = null
        // The adapter field lives as long as the fragment, so it is detached from the old
        // RecyclerView before that view is dropped.
        this.recyclerView?.adapter = null
        this.recyclerView = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The host's application must be MyApplication, or this cast throws.
        this.dataSource = (requireActivity().application as MyApplication).analyticsLogger()
        this.recyclerView = this.rootView?.findViewById(R.id.recyclerView)
        this.rootView?.findViewById<ImageView>(R.id.settingExitButton)?.setOnClickListener { findNavController().navigateUp() }
        PremiumCheck.check(SettingsToggleHandler(this, 0))
        this.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        this.recyclerView?.adapter = this.adapter
        // When the adapter field is null, this line and the one above leave the list with no
        // adapter and no listener.
        this.adapter?.clickListener = MusicChipHolder(this, 5)
    }
}
