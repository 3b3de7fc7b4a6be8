package com.project.rbxproject.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.bell.CustomTimerDialogFragment
import app.database.SessionBeatViewModel
import app.home.adapter.SessionInsertAdapter
import app.home.adapter.SessionViewModel
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Builds a custom session: a beat picked from the saved session beats gets its duration from
 * CustomTimerDialogFragment (addElapsedTime), the picked beats can be moved earlier in the order,
 * and save stores the named session through SessionViewModel's DAO. Opened with a saved session's
 * id (SessionDetailFragment.openEditScreen: id, title, ...), it edits that session: its beats are
 * loaded and save updates its row.
 */
class CustomSessionCreationFragment : Fragment() {

    val beatViewModel: SessionBeatViewModel by activityViewModels()
    val sessionViewModel: SessionViewModel by activityViewModels()

    /** The session's beats in play order. */
    val sessionBeats = ArrayList<SessionCustomBeat>()

    /** Total length of the session's beats. */
    var elapsedSeconds: Long = 0

    /** The beat waiting for its duration from the timer dialog. */
    var pendingBeat: SessionCustomBeat? = null

    lateinit var nameInput: EditText
    lateinit var totalText: TextView
    lateinit var beatList: LinearLayout
    lateinit var sessionList: LinearLayout
    lateinit var saveButton: Button

    /** The saved session being edited (the "id" argument), 0 when a new one is built. */
    val editId: Int get() = arguments?.getInt("id") ?: 0

    /** Edit mode: the saved session's beats have been loaded into sessionBeats. */
    var editLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        nameInput = EditText(context)
        totalText = TextView(context)
        beatList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        sessionList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        saveButton = Button(context).apply { text = "Save" }
        listOf(nameInput, beatList, totalText, sessionList, saveButton).forEach { column.addView(it) }
        return ScrollView(context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        beatViewModel.allSessionBeats.observe(viewLifecycleOwner) { beats ->
            beatList.removeAllViews()
            beats.forEach { beat ->
                beatList.addView(Button(requireContext()).apply {
                    text = beat.title
                    setOnClickListener { pickBeat(beat) }
                })
            }
        }
        saveButton.setOnClickListener { saveSession() }
        showSession()
        if (editId != 0) {
            nameInput.setText(arguments?.getString("title"))
            sessionViewModel.sessionsFlow.observe(viewLifecycleOwner) { list ->
                val saved = (list as List<*>?).orEmpty().map { it as SessionCustom }.firstOrNull { it.id == editId }
                if (saved != null && !editLoaded) {
                    editLoaded = true
                    sessionBeats.addAll(saved.sessionItems)
                    elapsedSeconds = saved.sessionItems.sumOf { it.fullTimeSeconds.toLong() }
                    showSession()
                }
            }
        }
    }

    /** Opens the timer dialog in session-creating mode for a copy of the picked beat. */
    fun pickBeat(beat: SessionCustomBeat) {
        pendingBeat = SessionCustomBeat(beat.title, beat.left, beat.right).apply {
            randomUUID = UUID.randomUUID().toString()
        }
        val dialog = CustomTimerDialogFragment()
        dialog.isCreatingSession = true
        dialog.sessionFragment = this
        dialog.show(childFragmentManager, null)
    }

    /** The timer dialog's answer: the pending beat joins the session with this duration. */
    fun addElapsedTime(hours: Long, minutes: Long) {
        val beat = pendingBeat ?: return
        pendingBeat = null
        beat.totalHours = hours.toInt()
        beat.totalMinutes = minutes.toInt()
        beat.fullTimeSeconds = (hours * 3600 + minutes * 60).toInt()
        sessionBeats.add(beat)
        elapsedSeconds += beat.fullTimeSeconds
        showSession()
    }

    fun showSession() {
        totalText.text = "%d:%02d:%02d".format(elapsedSeconds / 3600, elapsedSeconds % 3600 / 60, elapsedSeconds % 60)
        sessionList.removeAllViews()
        sessionBeats.forEachIndexed { index, beat ->
            val row = LinearLayout(requireContext())
            row.addView(TextView(requireContext()).apply { text = "${beat.title} " + "${beat.totalHours}:%02d".format(beat.totalMinutes) })
            row.addView(Button(requireContext()).apply {
                text = "Up"
                isEnabled = index > 0
                setOnClickListener {
                    sessionBeats.add(index - 1, sessionBeats.removeAt(index))
                    showSession()
                }
            })
            sessionList.addView(row)
        }
    }

    fun saveSession() {
        val title = nameInput.text.toString().trim()
        if (title.isEmpty() || sessionBeats.isEmpty()) return
        sessionBeats.forEachIndexed { index, beat -> beat.position = index }
        // The description is the length as the sessions page reads it ("Duration: h:mm:ss").
        val session = SessionCustom(title, ArrayList(sessionBeats), "Duration: " + totalText.text)
        session.id = editId
        val insert = sessionViewModel.dao.second as SessionInsertAdapter
        val update = sessionViewModel.dao.fifth as app.db.UpdateAdapter
        // In a Room transaction, so the sessions page's list is told of the new or changed row; on
        // the view model's scope, so leaving this screen does not cancel the write.
        sessionViewModel.viewModelScope.launch(Dispatchers.IO) {
            (sessionViewModel.dao.first as androidx.room.RoomDatabase).runInTransaction {
                if (editId != 0) update.handle(session) else insert.insert(session)
            }
        }
        parentFragmentManager.popBackStack()
    }

    // Members MediaSyncCallback (kind 1) uses: the tabbed beat-group pager of saved session beats
    /** The grouped adapter MediaSyncCallback builds over the tab titles and their beat lists. */
    var sessionHelper: app.ambient.listener.BeatGroupAdapter? = null
    /** The pager the grouped adapter is shown in; this screen's code-built layout has none yet, so it stays null. */
    var viewPager: androidx.viewpager2.widget.ViewPager2? = null
    /** The tabs over viewPager; null with it. */
    var tabLayout: com.google.android.material.tabs.TabLayout? = null

    /** Names viewPager's tabs after [titles] (one per page); without a pager and tabs nothing is shown. */
    fun setupTabs(titles: ArrayList<String>) {
        val tabs = tabLayout ?: return
        val pager = viewPager ?: return
        com.google.android.material.tabs.TabLayoutMediator(tabs, pager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
