package com.project.rbxproject.databinding

import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.R

/**
 * View binding of the main screen (layout activity_main). The bottom navigation bar is the field
 * that MainActivity's callers name secondaryText; cardView is the mini player over the bar.
 */
class ActivityMainBinding(
    private val rootView: RelativeLayout,
    val secondaryText: BottomNavigationView,
    @JvmField val cardView: MaterialCardView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    /** The download progress bar inside cardView (UpdateDownloadProgress). */
    @JvmField val seekBar: SeekBar = rootView.findViewById(R.id.downloadProgress)

    /** The mini player's title and status lines (ActivityTask's stop texts). */
    @JvmField val titleText: TextView = rootView.findViewById(R.id.titleText)
    @JvmField val statusText: TextView = rootView.findViewById(R.id.statusText)

    companion object {
        @JvmStatic
        fun bind(root: View): ActivityMainBinding = ActivityMainBinding(
            root as RelativeLayout,
            root.findViewById(R.id.bottomNavigation),
            root.findViewById(R.id.cardView)
        )
    }
}
