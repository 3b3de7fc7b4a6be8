/*
 * Shows the saved mixes in a vertical list, with an upgrade card for users without premium, and
 * handles deleting, renaming and recent-activity entries for them. onViewCreated wires the adapter
 * and two LiveData observers, for all mixes and recent beats, to the view lifecycle; row taps go
 * through MixHandler. Deleting and saving hand the real work to MixDeleteCoroutine and
 * MixSaveCoroutine, launched in the view's lifecycle scope, with saving on the IO dispatcher. The
 * host activity must implement OnDeleteMixInterface and OnMixAdapterClicked, and onMixDeleted also
 * casts it to MainActivity.
 */
package app.fragment.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.bell.NameEntryDialog
import app.bell.UpgradeSheetDialog
import app.bell.OnMixDeletedListener
import app.bell.OnMixEventListener
import app.bell.OnMixSavedListener
import app.breathing.PremiumCheck
import app.db.BeatViewModel
import app.db.MixAdapter
import app.playback.ObserverFunctionWrapper
import app.recent.RecentActivityViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.BrainWaveViewModel

class MixListFragment : Fragment(), OnMixDeletedListener, OnMixSavedListener, OnMixEventListener {

    lateinit var appComponent: AnalyticsLogger
    /**
     * Starts as an empty placeholder mix; showSaveMixDialog replaces it with selectedMix when a
     * rename begins.
     */
    var savedMix: MixObject = MixObject(null, "", null, null, emptyList(), false, 0)
    var selectedMix: MixObject? = null
    var selectedMixId: Int? = null
    var rootView: View? = null
    var titleView: TextView? = null
    var mixRecyclerView: RecyclerView? = null
    var mixes: List<MixObject>? = null
    var mixAdapter: MixAdapter? = null
    var adapterClickListener: OnMixAdapterClicked? = null
    var deleteListener: OnDeleteMixInterface? = null
    var recentActivities: ArrayList<RecentActivityBeat> = ArrayList()

    var emptyCard: MaterialCardView? = null
    var emptyTitle: TextView? = null
    var createButton: MaterialButton? = null

    var isLoading = false
    /**
     * -1 means no selection; onMixDeleted compares this value with selectedMix's mixId to decide
     * whether playback must stop.
     */
    var selectedIndex: Int = -1
    var firstLoad = true

    val mixViewModel: BeatViewModel by activityViewModels()
    val sessionViewModel: BrainWaveViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike the two activity-shared models above, so it is recreated
     * along with the fragment.
     */
    val recentViewModel: RecentActivityViewModel by viewModels()

    override fun onMixDeleted() {
        val mix = selectedMix
        if (mix != null) {
            val index = selectedIndex
            val mixId = mix.mixId
            // The deleted mix is the selected one: stop its playback
            if (mixId != null && index == mixId) {
                val listener = deleteListener
                if (listener != null) {
                    selectedMix?.mixId
                    // deleteListener is the host activity taken in onAttach; this cast throws
                    // ClassCastException if that host is not MainActivity.
                    val activity = listener as MainActivity

                    val vm = activity.mainViewModel

                    vm.clearCurrentMix()
                    activity.musicService?.stopAllAudioPlayers()
                    activity.resetPlaybackState()
                    activity.brainWaveRunning = false
                    // -1 in lastSessionHash and in playingState marks no session and no playing
                    // item for whatever reads them.
                    activity.lastSessionHash = -1
                    activity.controlViewModel.playingState.value = Pair(-1, false)
                }
            }
        }
        // Launched whether or not playback was stopped; viewLifecycleOwner throws
        // IllegalStateException if the fragment has no view at this point.
        viewLifecycleOwner.lifecycleScope.launch(block = MixDeleteCoroutine(this, null))
    }

    override fun showSaveMixDialog() {
        val adapter = mixAdapter
        // selectedMixId, the item found with it and that item's title must all be non-null, or !!
        // throws; the current title pre-fills the dialog.
        val mixTitle = adapter?.getItem(selectedMixId!!)?.mixTitle!!
        val nameEntryDialog = NameEntryDialog()
        // Both flags set together tell NameEntryDialog it is renaming an existing mix, not
        // creating a new one.
        val bundle = Bundle().apply {
            putBoolean("isSavingMix", true)
            putBoolean("isUpdatingMix", true)
            putString("mixName", mixTitle)
        }
        nameEntryDialog.arguments = bundle
        nameEntryDialog.listener = this
        nameEntryDialog.show(childFragmentManager, nameEntryDialog.tag)
        // savedMix keeps the mix being renamed so the save started from onTitleEntered can work on
        // it.
        val mix = selectedMix!!
        savedMix = mix
    }

    /** NameEntryDialog's name for the accepted title: the rename goes on as onMixSaved. */
    override fun onTitleEntered(beatTitle: String) {
        onMixSaved(beatTitle)
    }

    /** The upgrade card's button and a locked row (past the free limit): the upgrade sheet. */
    fun showUpgradeSheet() {
        val upgrade = UpgradeSheetDialog()
        upgrade.arguments = Bundle()
        upgrade.show(childFragmentManager, upgrade.tag)
    }

    override fun onMixSaved(data: String) {
        // isSaving is raised before the launch so observers see the save in progress while
        // MixSaveCoroutine runs on Dispatchers.IO with the new title.
        sessionViewModel.isSaving.value = true
        viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.IO,
            block = MixSaveCoroutine(this, data, null)
        )
    }

    /**
     * Only the first five entries are searched for one with the same title and type; a match is
     * deleted and the beat inserted again. Without a match the beat is inserted, and when more
     * than five entries already exist the one at index 5 is deleted. Example: with 7 entries and
     * no match, the beat is inserted and recentActivities[5] is removed.
     */
    fun addRecentActivity(beat: RecentActivityBeat) {
        val min = Math.min(recentActivities.size, 5)
        var i = 0
        while (i < min) {
            val mix = recentActivities[i]
            if (mix.title == beat.title && mix.type == beat.type) {
                recentViewModel.delete(mix)
                recentViewModel.insert(beat)
                return
            }
            i++
        }
        recentViewModel.insert(beat)
        if (recentActivities.size > 5) {
            recentViewModel.delete(recentActivities[5])
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a RuntimeException naming the context when the host lacks
        // either interface.
        deleteListener = context as? OnDeleteMixInterface
            ?: throw RuntimeException("$context must implement OnDeleteMixInterface")
        adapterClickListener = context as? OnMixAdapterClicked
            ?: throw RuntimeException("$context must implement OnMixAdapterClicked")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_mix_list, container, false)
        return rootView!!
    }

    /**
     * Drops every view reference and detaches the adapter, because the fragment can outlive its
     * view and must not hold destroyed views.
     */
    override fun onDestroyView() {
        titleView = null
        mixRecyclerView?.adapter = null
        mixRecyclerView = null
        mixAdapter = null
        emptyCard = null
        emptyTitle = null
        createButton = null
        rootView = null
        super.onDestroyView()
    }

    override fun onDetach() {
        deleteListener = null
        adapterClickListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = requireActivity().application as MyApplication
        appComponent = app.analyticsLogger

        titleView = rootView?.findViewById(R.id.title)
        mixRecyclerView = rootView?.findViewById(R.id.mixesRecyclerView)

        emptyCard = rootView?.findViewById(R.id.empty_card)
        emptyTitle = rootView?.findViewById(R.id.tv_card_title)
        createButton = rootView?.findViewById(R.id.btn_create_breathwork)

        // The premium flag is read once, when the adapter is built; it is not read again while
        // this view exists.
        mixAdapter = context?.let { ctx ->
            MixAdapter(ctx, this, PremiumCheck.isPremium())
        }
        // A tap on a row goes to a MixHandler with this page as its target.
        mixAdapter?.fragmentSessions = MixHandler(this)
        mixRecyclerView?.adapter = mixAdapter
        mixRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again with the next view.
        mixViewModel.allMixes.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(MixesUpdateHandler(this, 0), 14, false)
        )

        recentViewModel.recentBeats.observe(
            viewLifecycleOwner,
            RecentActivityObserver(this, 0)
        )

        // The upgrade card is only offered to users without premium
        if (PremiumCheck.isPremium()) {
            // 8 is View.GONE and 0 is View.VISIBLE; only the non-premium branch gives the button a
            // click handler.
            emptyCard?.setVisibility(8)
        } else {
            emptyCard?.setVisibility(0)
            createButton?.setOnClickListener { showUpgradeSheet() }
        }
    }
}
