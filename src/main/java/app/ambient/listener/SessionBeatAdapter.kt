/*
 * Shows a session's custom beats as numbered rows with a title, a frequency in Hz and an hh:mm:ss
 * time, and marks playback progress on them. Beat durations are precomputed from each beat's
 * seconds at construction. Bound holders are kept in holders by position. Once every row has been
 * bound, each bind calls the public updateHighlights. That method highlights and animates the
 * selected row and grays finished rows. It reads the shared selectedIndex, lastSelected, isLooping
 * and isActive state.
 */
package app.ambient.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ambient.listener.RowTextColors as V_2
import com.project.rbxproject.R
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import java.util.LinkedHashSet

class SessionBeatAdapter(
    var beats: ArrayList<SessionCustomBeat>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the beat treated as current. It indexes both durations and holders, so it must stay
     * below beats.size.
     */
    var selectedIndex = 0
    var isActive = false
    /**
     * When true, updateHighlights resets every row to gray with a zero time instead of only the
     * rows before selectedIndex.
     */
    var isLooping = false

    /**
     * holders[i] is the view holder last bound for beats[i]; updateHighlights only works on rows
     * present here.
     */
    val holders = ArrayList<SessionBeatViewHolder>()
    /**
     * Running end time of each beat in milliseconds, e.g. beats of 60 s and 120 s give 60000 and
     * 180000.
     */
    val cumulativeTimes = ArrayList<Long>()
    val durations = ArrayList<Long>()
    var currentTimeMs = 0L
    /**
     * Row highlighted by the previous updateHighlights call. The value -1 means none yet, which
     * skips the previous-row reset.
     */
    var lastSelected = -1

    init {
        LinkedHashSet<Any>()
        for (beat in beats) {
        }

        var runningTime = 0L
        for (beat in beats) {
            val duration = beat.fullTimeSeconds * 1000L
            durations.add(duration)
            runningTime += duration
            cumulativeTimes.add(runningTime)
        }

        // The starting time is the full length of the selected first beat, so beats must be
        // non-empty or this read throws.
        currentTimeMs = durations[selectedIndex]
    }

    // Highlights the selected beat and shows its remaining time; other rows are dimmed and reset.
    fun updateHighlights(timeMs: Long) {
        if (holders.size == 0) return

        val selectedHolder = holders[selectedIndex]
        selectedHolder.waveAnimation.visibility = View.VISIBLE

        var color = context.resources.getColor(R.color.black)
        color = V_2.d(
            selectedHolder.indexText,
            color,
            context,
            R.color.black
        )
        color = V_2.d(
            selectedHolder.titleText,
            color,
            context,
            R.color.black
        )
        color = V_2.d(
            selectedHolder.frequencyText,
            color,
            context,
            R.color.black
        )
        color = V_2.d(
            selectedHolder.labelText,
            color,
            context,
            R.color.black
        )

        // The value returned by the last of the chained calls above is the color given to the time
        // text.
        val timeText = selectedHolder.timeText
        timeText.setTextColor(color)
        formatTime(timeMs, timeText)

        // When the selection has moved on from an earlier valid row, that row loses its animation
        // and shows 00:00:00. Otherwise, if the last beat has run out (timeMs at or below zero),
        // the last row itself is grayed out as finished.
        if (lastSelected != selectedIndex && lastSelected >= 0) {
            val prevHolder = holders[lastSelected]
            prevHolder.waveAnimation.visibility = View.INVISIBLE
            formatTime(0L, prevHolder.timeText)
        } else if (selectedIndex == holders.size - 1 && timeMs <= 0L) {
            val lastHolder = holders[selectedIndex]
            lastHolder.waveAnimation.visibility = View.INVISIBLE

            val darkColor = context.resources.getColor(R.color.dark_ink_gray)
            lastHolder.indexText.setTextColor(darkColor)
            lastHolder.titleText.setTextColor(darkColor)
            lastHolder.frequencyText.setTextColor(darkColor)
            lastHolder.labelText.setTextColor(darkColor)
            lastHolder.timeText.setTextColor(darkColor)

            formatTime(0L, lastHolder.timeText)
        }

        // Recorded so the next call can reset this row if selectedIndex has changed by then.
        lastSelected = selectedIndex

        // Without looping, rows before the selected one count as done: their animation is hidden,
        // their text is gray and their time is zero. Rows after it are left as bound.
        if (!isLooping) {
            var index = 0
            while (index < holders.size) {
                val holder = holders[index]
                if (index < selectedIndex) {
                    holder.waveAnimation.visibility = View.INVISIBLE

                    val grayColor = context.resources.getColor(R.color.dark_ink_gray)
                    var textColor = grayColor
                    textColor = V_2.d(
                        holder.indexText,
                        textColor,
                        context,
                        R.color.dark_ink_gray
                    )
                    textColor = V_2.d(
                        holder.titleText,
                        textColor,
                        context,
                        R.color.dark_ink_gray
                    )
                    textColor = V_2.d(
                        holder.frequencyText,
                        textColor,
                        context,
                        R.color.dark_ink_gray
                    )
                    textColor = V_2.d(
                        holder.labelText,
                        textColor,
                        context,
                        R.color.dark_ink_gray
                    )

                    val textView = holder.timeText
                    textView.setTextColor(textColor)
                    formatTime(0L, textView)
                }
                index++
            }
        } else {
            // In looping mode the same reset is applied to every row, the selected one included.
            for (holder in holders) {
                holder.waveAnimation.visibility = View.INVISIBLE

                val grayColor = context.resources.getColor(R.color.dark_ink_gray)
                var textColor = grayColor
                textColor = V_2.d(
                    holder.indexText,
                    textColor,
                    context,
                    R.color.dark_ink_gray
                )
                textColor = V_2.d(
                    holder.titleText,
                    textColor,
                    context,
                    R.color.dark_ink_gray
                )
                textColor = V_2.d(
                    holder.frequencyText,
                    textColor,
                    context,
                    R.color.dark_ink_gray
                )
                textColor = V_2.d(
                    holder.labelText,
                    textColor,
                    context,
                    R.color.dark_ink_gray
                )

                val textView = holder.timeText
                textView.setTextColor(textColor)
                formatTime(0L, textView)
            }
        }

        if (isActive) {
            isActive = true

            val holderCount = holders.size
            if (selectedIndex >= 0 && selectedIndex < holderCount) {
                val waveAnimation = holders[selectedIndex].waveAnimation
                waveAnimation.playAnimation()
            }
        }
    }

    override fun getItemCount(): Int = beats.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val sessionHolder = holder as SessionBeatViewHolder

        // Each holder is inserted at its bound position, so holders[i] is used for beats[i] during
        // the first full bind.
        // A rebind first drops the entry it replaces, and slots below an out-of-order first bind
        // hold this holder until they bind, so that stays true after it.
        if (position < holders.size) holders.removeAt(position)
        while (holders.size < position) holders.add(sessionHolder)
        holders.add(position, sessionHolder)
        sessionHolder.titleText.text = beats[position].title

        // Frequency comes from the beat's right value, e.g. 10 shows as "10Hz". The index label is
        // 1-based, so position 0 shows "1.".
        val frequencyText = "${beats[position].right}Hz"
        sessionHolder.frequencyText.text = frequencyText

        val indexText = "${position + 1}."
        sessionHolder.indexText.text = indexText

        val timeString = beats[position].fullTimeSeconds.toString()
        val timeText = sessionHolder.timeText

        timeText.text = timeString
        val timeMs = (beats[position].fullTimeSeconds * 1000).toLong()
        formatTime(timeMs, timeText)

        // Rebinds replace entries rather than add them, so holders.size stays at beats.size after
        // the first full bind and every later bind also refreshes the highlights.
        if (holders.size == beats.size) {
            updateHighlights(currentTimeMs)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.session_beat_item, parent, false)
        return SessionBeatViewHolder(view)
    }

    companion object {
        /**
         * Splits the time into whole hours, minutes and seconds, dropping any millisecond
         * remainder. For example, 3725400 ms becomes 3725 s, then 1 h, 1 min and 5 s, shown as
         * "01:01:05".
         */
        fun formatTime(timeMs: Long, view: TextView) {
            val totalSeconds = (timeMs / 1000).toInt()
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds - hours * 3600) / 60
            val timeString = String.format("%02d:%02d:%02d", hours, minutes, totalSeconds - hours * 3600 - minutes * 60)
            view.text = timeString
        }
    }
}
