/*
 * Shows the user's custom beats in a vertical list and handles saving, editing and syncing one
 * selected beat. onCreateView checks the inflated layout for four required child views and builds
 * the binding. onViewCreated attaches the list adapter and registers observers, all tied to the
 * view lifecycle so they end with the view. saveBeat re-registers the mix and session status
 * observers, then either opens the delete dialog or runs syncBeat. syncBeat writes a session copy
 * of beat, resets the player when that beat is loaded, removes one matching recent-activity entry
 * and hands the matching custom-beat row to InsertBeatCustomContinuation.
 */
package app.fragment.support

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bell.DeleteBeatDialog
import app.bell.DeleteConfirmListener
import app.bell.OnMixDeletedListener
import app.bell.OnMixSavedListener
/* RecentActivityObserver waits for its other callers.
import app.bell.RecentActivityObserver
*/
import app.playback.ObserverFunctionWrapper
import app.playback.ActionHandler
import app.ui.binding.FrameRecyclerBinding
import app.home.adapter.HomeListAdapter
import app.analytics.AnalyticsLogger
import app.db.BeatViewModel
import app.beat.data.CustomBeatViewModel
import app.beat.data.InsertBeatCustomContinuation
import app.database.SessionBeatViewModel
import app.database.SessionBeatDao
import app.database.InsertBeatTask
import app.common.ReferenceHolder
import app.home.adapter.SessionViewModel
import app.player.PlayerViewModel
import app.recent.RecentActivityViewModel
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import java.util.ArrayList
import strings.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Set as the listener of each DeleteBeatDialog it shows, so the dialog's callbacks arrive on this
 * fragment.
 */
class BeatCustomFragment : Fragment(), OnMixDeletedListener, OnMixSavedListener,
    app.bell.DeleteConfirmListener {
    /**
     * Created in onViewCreated and nulled in onDestroyView, so it exists only while the view does;
     * callers reach it through safe calls.
     */
    var adapter: HomeListAdapter? = null
    var appComponent: AnalyticsLogger? = null
    var currentBrainWave: PlayPageBrainWaveObject? = null
    /**
     * True only inside syncBeat, from its first step until after the list refresh.
     */
    var updating = false
    /** ActionHandler type 4: a session-beat sync is pending while the page is updating. */
    val syncPending get() = updating
    /**
     * Read with !! by openEditor, which throws if it was never set.
     */
    var position: Int? = null
    /**
     * The beat the page acts on; saveBeat, syncBeat and openEditor dereference it with !!, so it
     * must be set before any of them runs.
     */
    var beat: BeatCustom? = null
    /**
     * When true, syncBeat leaves the player alone even if beat is the loaded brain wave.
     */
    var suppressReset = false


    /**
     * Activity-scoped, so this instance is shared with the host activity and its other fragments;
     * the by viewModels() ones live and die with this fragment.
     */
    private val beatViewModel: BeatViewModel by activityViewModels()
    val sessionBeatViewModel: SessionBeatViewModel by viewModels()

    private val customBeatViewModel: CustomBeatViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val beatDeleteViewModel: SessionViewModel by viewModels()

    private val recentViewModel: RecentActivityViewModel by viewModels()

    @JvmName("getPlayerViewModelOf") // the private delegated property has the plain getter name
    fun getPlayerViewModel(): PlayerViewModel {
        return playerViewModel
    }

    @JvmName("getRecentViewModelOf") // the private delegated property has the plain getter name
    fun getRecentViewModel(): RecentActivityViewModel {
        return recentViewModel
    }

    var beatList: List<Any?>? = null
    /**
     * syncBeat casts each element it inspects to RecentActivityBeat, so any other type among the
     * first five entries throws ClassCastException.
     */
    val recentActivities = ArrayList<Any?>()
    var isInitialized = true

    /**
     * Set in onCreateView only when all required views exist; null again after onDestroyView.
     */
    var binding: FrameRecyclerBinding? = null


    /**
     * Builds the binding by hand: the root must hold four required children, but only the
     * RecyclerView and TextView are kept.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.compose_saver_dialog, container, false)
        // missingId is advanced just before each lookup, so a failed lookup names exactly that
        // view: a found RecyclerView with an absent TextView puts session_home_scene in the
        // message.
        var missingId = R.id.audio_research_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.audio_research_view)
        if (recyclerView != null) {
            missingId = R.id.session_home_scene
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.session_home_scene)
            if (textView != null) {
                missingId = R.id.text_stroke_highlight
                if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.text_stroke_highlight) != null) {
                    missingId = R.id.section_music_title
                    if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.section_music_title) != null) {
                        // The root is cast, so a layout whose root is not a FrameLayout throws
                        // ClassCastException here.
                        val layout = view as FrameLayout
                        binding = FrameRecyclerBinding(
                            layout,
                            recyclerView,
                            textView,
                        )
                        return layout
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id into its full resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Drops the adapter and binding so the fragment, which can outlive its view, holds no views in
     * between.
     */
    override fun onDestroyView() {
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * True while saveBeat runs; each of its three exits sets it back to false.
     */
    var saving = false
    @SuppressLint("SetTextI18n", "MissingInflatedId", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The cast requires the host application to be MyApplication.
        val app = requireActivity().application as MyApplication
        appComponent = app.getAnalyticsLogger()
        // Every observer here uses viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered afresh when it is recreated.
        getRecentViewModel().activities.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(BeatCustomCallback(this, 0), 8, false)
        )

        this.adapter = HomeListAdapter(requireContext(), this)

        // Clears any fling listener on the list before attaching a LinearLayoutManager;
        // orientation 1 is VERTICAL and the layout is not reversed.
        this.binding?.recyclerView?.setOnFlingListener(null)
        this.binding?.recyclerView?.layoutManager = LinearLayoutManager(context, 1, false)
        this.binding?.recyclerView?.adapter = this.adapter
        getPlayerViewModel().brainWaveObject.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(BeatCustomCallback(this, 3), 8, false)
        )
        this.adapter?.listener = ReferenceHolder(this, 2)
        customBeatViewModel.beats.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(BeatCustomCallback(this, 2), 8, false)
        )

/* waits for RecentActivityObserver, see the imports
        getRecentViewModel().activities.observe(
            viewLifecycleOwner,
            RecentActivityObserver(this, 1)
        )
*/
        // saveBeat's in-use checks read the mixes and sessions as they observe them, so both
        // lists are kept loaded while the page shows.
        beatViewModel.status.observe(viewLifecycleOwner) {}
        beatDeleteViewModel.status.observe(viewLifecycleOwner) {}
        getPlayerViewModel().currentStatus.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(BeatCustomCallback(this, 1), 8, false)
        )
    }

    /**
     * Checks deleteRequested after registering each observer, and only when neither check asks for
     * deletion does it sync the beat.
     */
    override fun saveBeat() {
        saving = true
        // Each delete checks afresh: an empty mix or session list leaves the flag as it was.
        deleteRequested = false
        val beat = this.beat!!
        // removeObservers drops every observer this view owner has on status, including the empty
        // one from onViewCreated, so repeated saves never stack observers.
        beatViewModel.status.removeObservers(viewLifecycleOwner)
        beatViewModel.status.observe(
            viewLifecycleOwner,
            BeatCustomObserver(this, beat, 0)
        )

        // LiveData hands its current value to a new observer once the owner is started, so this
        // check runs after any value delivered at registration.
        if (deleteRequested) {
            // Marks the dialog as a delete that is not a session delete; hosting it in
            // childFragmentManager ties it to this fragment.
            val dialog = DeleteBeatDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("is_delete", true)
                    putBoolean("is_session", false)
                }
                listener = this@BeatCustomFragment
            }
            dialog.show(
                childFragmentManager, dialog.tag
            )

            // The sync is skipped on this path.
            saving = false
            return


        }

        // Same replace-then-observe pattern as for the mix status.
        beatDeleteViewModel.status.removeObservers(viewLifecycleOwner)
        beatDeleteViewModel.status.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(BeatCustomCallback(this, 4), 8, false)
        )

        // The observer above may already have requested the delete dialog
        if (deleteRequested) {
            val dialog = DeleteBeatDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("is_delete", true)
                    putBoolean("is_session", false)
                }
                listener = this@BeatCustomFragment
            }
            dialog.show(
                childFragmentManager, dialog.tag
            )
            saving = false
            return
        }
        syncBeat()
        saving = false
    }

    /**
     * Packs beat's fields and position into the navigation arguments; beat.id and position use !!,
     * so both must be set.
     */
    override fun openEditor() {
        val bundle = Bundle().apply {
            putString(StringDecoder.decode(-125167637139676L), beat?.title)
            putString("desc", beat?.description)
            putString(StringDecoder.decode(-125214881779932L), beat?.carrierHolder)
            putString(StringDecoder.decode(-125193406943452L), beat?.beatHolder)
            putString(StringDecoder.decode(-125146162303196L), beat?.randomUUID)
            putInt(StringDecoder.decode(-125133277401308L), beat?.id!!)
            putInt("position", position!!)
        }
        val currentDestination = findNavController().currentDestination
        // Skips navigate when the controller already sits on buttonHeight; from any other
        // destination it opens nightFilterView with these arguments and no options.
        if (currentDestination != null && currentDestination.id == R.id.buttonHeight) return
        findNavController().navigate(R.id.nightFilterView, bundle, null)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun syncBeat() {
        updating = true
        currentBrainWave = getPlayerViewModel().getCurrentBrainWave()
        // Reset the player when this beat is the one currently loaded
        if (currentBrainWave?.title == beat?.title && currentBrainWave?.description == beat?.description && currentBrainWave?.carrierHolder == beat?.carrierHolder?.toFloat()) {
            if (!suppressReset) {
                // Play type 0 and a null brain wave together clear what the player has loaded.
                getPlayerViewModel().setPlayType(0)
                getPlayerViewModel().setCurrentBrainWave(null)
            }
        }

        // Both holders are numeric strings; a null holder fails the !! below and a non-numeric one
        // throws NumberFormatException.
        val carrier = beat?.carrierHolder?.toFloat()
        val beatHolder = beat?.beatHolder?.toFloat()
        val sessionBeat = SessionCustomBeat(
            beat?.title!!, carrier!!, beatHolder!!
        )
        // The session copy reuses the custom beat's id.
        sessionBeat.id = beat!!.id

        val repository = sessionBeatViewModel.repository
        val task = InsertBeatTask(0)
        // The repository's target must be a SessionBeatDao or the cast throws.
        task.dao = repository.target as SessionBeatDao
        task.execute(sessionBeat)
        // Replaces any status observer left by an earlier sync before adding the one for this
        // session beat.
        sessionBeatViewModel.status.removeObservers(viewLifecycleOwner)
        sessionBeatViewModel.status.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(ActionHandler(4, this, sessionBeat), 8, false)
        )

        // Only the first five recent entries are scanned: with eight entries indices 0 to 4 are
        // checked, with three only 0 to 2.
        val safeLimit = recentActivities.size.coerceAtMost(5)
        for (i in 0 until safeLimit) {
            val activity = recentActivities[i] as RecentActivityBeat
            // At most one entry is deleted: the first of type 2 with this title whose isMix first
            // value is false.
            if (activity.title == beat?.title && activity.type == 2 && !(activity.isMix.first as Boolean)) {
                getRecentViewModel().delete(activity)
                break
            }
        }

        // Iterates a copy of the current list; beats must already hold a value, since a null fails
        // the cast.
        for (custom in ArrayList(customBeatViewModel.beats.value as Collection<BeatCustom>)) {
            if (custom.randomUUID == beat?.randomUUID) {
                val viewModel = customBeatViewModel
                // Runs on Dispatchers.IO in the view model's scope, so the work is cancelled only
                // when the view model is cleared, not when this view goes.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = InsertBeatCustomContinuation(viewModel, custom, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                )
                // Only the first beat with the same randomUUID is handed on.
                break
            }
        }

        adapter?.notifyDataSetChanged()
        val updatedBeat = BeatCustom(
            beat?.title, beat?.description, beat?.carrierHolder, beat?.beatHolder
        )
        updating = false
        updatedBeat.randomUUID = beat?.randomUUID

        val updatedSessionBeat = SessionCustomBeat(
            beat?.title!!, carrier, beatHolder
        )
        updatedSessionBeat.randomUUID = beat?.randomUUID
    }

    /**
     * Runs the same sync as a save without the delete checks, so beat must already be set.
     */
    override fun onRefresh() {
        syncBeat()
    }

    /**
     * Reset to false at the start of each saveBeat and read twice there; when true the save shows
     * the delete dialog instead of syncing.
     */
    var deleteRequested = false
}
