/*
 * Shows one custom session as a list and lets the user play, edit or delete it, sharing state with
 * the player and list view models. onViewCreated sets up the adapter and LiveData observers, and
 * the actions rely on the view existing. playSession loads the session on the IO dispatcher, and
 * the brainwaveObj observer hands the result to the player. saveSession and refreshSession delete
 * the session, first emptying the player when it holds this same session. saveSession shows a
 * confirm sheet instead when isDeleting is set.
 */
package app.fragment.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsLogger
import app.db.BeatViewModel
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import com.project.rbxproject.room.ROOMSession.SessionCustom
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import app.ui.binding.FrameRecyclerBinding
import app.bell.DeleteBeatDialog
import app.bell.DeleteConfirmListener
import app.bell.OnMixDeletedListener
import app.bell.OnMixSavedListener
import app.fragment.support.SessionRecentObserver as RecentActivityObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.playback.ObserverFunctionWrapper
import viewmodel.BrainWaveViewModel
import recent.RecentActivityViewModel
import app.home.adapter.HomeListAdapter
import app.home.adapter.SessionViewModel

class SessionDetailFragment : Fragment(), OnMixDeletedListener, OnMixSavedListener,
    DeleteConfirmListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever there is no view.
     */
    var binding: FrameRecyclerBinding? = null
    var position: Int = 0
    var adapter: HomeListAdapter? = null
    var sessionItems: List<SessionCustomBeat>? = null
    /**
     * Snapshot of the player's object, taken by refreshSession and saveSession just before it is
     * compared with session.
     */
    var playPage: PlayPageBrainWaveObject? = null
    /**
     * When true, the type 3 comparison in the delete paths is false, so the player is not emptied.
     */
    var hasChanged = false
    /**
     * Read by saveSession right after it starts observing the saved mixes; when true, the confirm
     * sheet is shown and nothing is deleted there.
     */
    var isDeleting = false
    var isProcessing = false
    var appComponent: AnalyticsLogger? = null
    /**
     * The session on show; every action dereferences it with !!, so it must be set before any of
     * them runs.
     */
    var session: SessionCustom? = null
    val pendingBeats = ArrayList<Any?>()
    var firstLoad = true
    /**
     * Entries are cast to RecentActivityBeat when read, so any other element type throws
     * ClassCastException in selectMatchingRecentBeat.
     */
    var recentBeats = ArrayList<Any?>()
    /**
     * Scoped to the parent fragment, so the instance is shared with it; the delegate throws if
     * this fragment has no parent fragment.
     */
    val sessionViewModel: RecentActivityViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val recentActivityViewModel: BeatViewModel by activityViewModels()
    val playerViewModel: BrainWaveViewModel by activityViewModels()
    private val beatListViewModel: SessionViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    override fun refreshSession() {
        this.playPage = playerViewModel.currentBrainWaveObject()
        // Example: the player holds a type 3 object titled and described like the session, with 4
        // items against the session's 4, and hasChanged is false. isSame is then true, and the
        // player is emptied below. Any other type gives false, and playback is left as it is.
        val isSame: Boolean =
            playPage?.title == session?.title && playPage?.description == session?.description && if (playPage?.type == 3) playPage?.sessionItems?.size == session?.sessionItems?.size && !hasChanged else false
        selectMatchingRecentBeat()
        playerViewModel.loadingState.value = true
        if (isSame) {
            playerViewModel.onSelectionCountChanged(0)
            playerViewModel.setBrainWaveObject(null)
        }
        val vm = beatListViewModel
        val current = session!!
        // Runs in the view model's scope on the IO dispatcher, so the delete continues after this
        // fragment's view is destroyed.
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.deleteSession(current)
        }
    }

    /**
     * The confirm sheet (DeleteBeatDialog, shown by saveSession for a session a saved mix uses):
     * confirming deletes it all the same, through refreshSession, the delete without the check.
     */
    override fun onConfirmed() = refreshSession()

    /** The row tap (MixHandler.onSessionRowClick): the session goes to the player. */
    fun playSession() {
        // Stays true until the brainwaveObj observer in onViewCreated receives the loaded object
        // and sets it back to false.
        playerViewModel.loadingState.value = true
        val vm = beatListViewModel
        val current = session!!
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.loadBrainwaveObj(current)
        }
    }

    override fun saveSession() {
        isProcessing = true
        val sessionTitle = session!!
        // A new observer is added on each call; it is bound to the view lifecycle, so it goes away
        // with the view.
        recentActivityViewModel.beats.observe(viewLifecycleOwner, SessionObserver(this, sessionTitle, 1))
        if (isDeleting) {
            val deleteBeatDialog = DeleteBeatDialog()
            // Both flags mark the sheet as a delete confirmation for a session.
            deleteBeatDialog.arguments = Bundle().apply {
                putBoolean("is_delete", true)
                putBoolean("is_session", true)
            }
            deleteBeatDialog.deleteListener = this
            deleteBeatDialog.show(childFragmentManager, deleteBeatDialog.tag)
            // Cleared before the early return, so the flag only covers this synchronous call.
            isProcessing = false
            return
        }
        this.playPage = playerViewModel.currentBrainWaveObject()
        val isSame: Boolean =
            playPage?.title == session?.title && playPage?.description == session?.description && if (playPage?.type == 3) playPage?.sessionItems?.size == session?.sessionItems?.size && !hasChanged else false
        selectMatchingRecentBeat()
        playerViewModel.loadingState.value = true
        if (isSame) {
            playerViewModel.onSelectionCountChanged(0)
            playerViewModel.setBrainWaveObject(null)
        }
        val vm = beatListViewModel
        val current = session!!
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.deleteSession(current)
        }
        // Reset as soon as the delete is launched, not when it completes.
        isProcessing = false
    }

    override fun openEditScreen() {
        val bundle = Bundle().apply {
            putInt("pos", position)
            // Each !! throws NullPointerException if session, its id or its item list is null,
            // even when the method then returns without navigating.
            putInt("id", session?.id!!)
            putString("title", session?.title)
            putString("description", session?.description)
            putInt("numberOfItems", session?.sessionItems?.size!!)
        }
        val currentDestination = findNavController().currentDestination
        // On sessionFragment the method returns without navigating, and the bundle built above
        // goes unused.
        if (currentDestination != null && currentDestination.id == R.id.sessionFragment) {
            return;
        }
        findNavController().navigate(R.id.action_beatDetailFragment_to_mixDetailFragment, bundle, null)
    }

    // Only the most recent entries are checked for a non-mix session with the same title.
    fun selectMatchingRecentBeat() {
        // take works on the indices: with 8 entries only 0 to 4 are checked, and with 3 entries
        // all three are checked. The first match goes to decide and ends the loop.
        for (i in recentBeats.indices.take(MAX_RECENT_BEATS)) {
            val beat = recentBeats[i] as RecentActivityBeat
            // isMix.value is cast to Boolean, so a null value throws here.
            if (beat.title == session?.title && beat.type == 3 && !(beat.isMix.value as Boolean)) {
                sessionViewModel.decide(beat)
                return
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val frame_recycler = FrameRecyclerBinding.inflate(inflater, container, false);
        binding = frame_recycler
        return frame_recycler.root
    }
    override fun onDestroyView() {
        // The adapter holds this fragment, so it is detached from the RecyclerView before both
        // references are dropped.
        binding?.recyclerView?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }
    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appComponent = (requireActivity().application as MyApplication).getAppComponent()
        // Every observer here uses viewLifecycleOwner, so each is removed when the view is
        // destroyed and added again on the next onViewCreated.
        val synchronizedObserver = ObserverFunctionWrapper(SessionDetailCallback(this, 0), 11, false)
        sessionViewModel.recentBeats.observe(viewLifecycleOwner, synchronizedObserver)

        // binding was set in onCreateView just before this call, so these !! find it non-null.
        binding?.recyclerView!!.onFlingListener = null
        binding?.recyclerView!!.layoutManager = LinearLayoutManager(context)
        val newAdapter = HomeListAdapter(requireContext(), this)
        adapter = newAdapter

        binding?.recyclerView!!.adapter = adapter
        adapter?.bindingVars = BeatClickListener(this)
        val beatListObserver = ObserverFunctionWrapper(SessionDetailCallback(this, 2), 11, false)
        beatListViewModel.sessionsFlow.observe(viewLifecycleOwner, beatListObserver)

        // A second observer on the same recentBeats LiveData; each update reaches both this one
        // and the wrapped callback above.
        sessionViewModel.recentBeats.observe(viewLifecycleOwner, RecentActivityObserver(this, 3))

        val playerObserver = ObserverFunctionWrapper(SessionDetailCallback(this, 1), 11, false)
        playerViewModel.currentStatus.observe(viewLifecycleOwner, playerObserver)
        val brainwaveObserver = ObserverFunctionWrapper(SessionDetailCallback(this, 3), 11, false)
        playerViewModel.brainWaveObject.observe(viewLifecycleOwner, brainwaveObserver)
        // saveSession's in-use check reads the saved mixes as it observes them, so they are kept
        // loaded while the page shows.
        recentActivityViewModel.beats.observe(viewLifecycleOwner) {}
        // A session loaded by playSession goes to the player, which plays it.
        beatListViewModel.brainwaveObj.observe(viewLifecycleOwner) { loaded ->
            if (loaded != null) {
                // Without this reset, LiveData would deliver the same object again to an observer
                // added later, such as after view recreation, and the player would get it once
                // more.
                beatListViewModel.brainwaveObj.value = null
                playerViewModel.loadingState.value = false
                playerViewModel.setBrainWaveObject(loaded)
            }
        }
    }
    companion object {
        /**
         * Upper bound on how many recentBeats entries selectMatchingRecentBeat examines.
         */
        private const val MAX_RECENT_BEATS = 5

    }
}
