package com.project.rbxproject.databinding

import android.view.View
import android.widget.ImageButton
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
    /** The title under the name PlayerStateCollector sets at a session's end. */
    val titleView: TextView get() = titleText
    /** The mini player's play button (ActionClickListener 0); PlayerStateCollector sets its image. */
    @JvmField val playToggle: ImageButton = rootView.findViewById(R.id.playToggle)

    companion object {
        @JvmStatic
        fun bind(root: View): ActivityMainBinding = ActivityMainBinding(
            root as RelativeLayout,
            root.findViewById(R.id.bottomNavigation),
            root.findViewById(R.id.cardView)
        )
    }
}
