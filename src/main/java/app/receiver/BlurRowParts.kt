package app.receiver

import android.view.ViewGroup
import app.ambient.listener.BeatViewHolder2
import app.ambient.listener.TrackAdapter
import com.project.rbxproject.R

/** The adapter's host context, as DispatchRunnable 22 reads it. */
internal val TrackAdapter.host: Any?
    get() = context

/** The row's button container: the content a locked row's blur covers (DispatchRunnable 22). */
internal val BeatViewHolder2.blurRoot: ViewGroup
    get() = itemView.findViewById(R.id.recommendation_button_container)
