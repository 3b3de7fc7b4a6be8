/*
 * Hosts a tabbed pager of three child fragments under a header whose card view rotates and whose
 * floating buttons fade in and out, and it can reset shared playback state. onCreateView checks
 * that every required child view exists and builds the binding. onViewCreated then uses that
 * binding to create the rotation animators, attach one click listener to seven views, fill the tab
 * adapter and optionally select a tab named in the arguments. The binding, adapter and animators
 * exist only between onCreateView and onDestroyView, so the later methods reach views through safe
 * calls. saveMix and resetPlayback act on the shared view models and on the host MainActivity.
 */
package com.project.rbxproject.Fragments

import adapters.TabPagerAdapter
import app.analytics.AnalyticsLogger
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.breathing.PremiumCheck
import app.ui.binding.HeaderPanelBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.project.rbxproject.MainActivity
import com.project.rbxproject.premium.MyApplication
import decoder.StringDecoder
import app.db.BeatViewModel
import app.fragment.support.BeatCustomFragment
import app.fragment.support.MixHandler
import app.fragment.support.MixListFragment
import app.fragment.support.SessionDetailFragment
import app.bell.CancelCallback
import app.bell.ConfirmCallback
import app.bell.NameEntryDialog
import app.bell.UpgradeSheetDialog
import viewmodel.BrainWaveViewModel
import viewmodel.MainViewModel
import viewmodel.ProgressViewModel
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.fragment.support.ShowCustomFragmentDelayed
import com.project.rbxproject.Data.AmbientItem

class CustomFragment : Fragment(), ConfirmCallback, CancelCallback {

    /**
     * Non-null only from a successful onCreateView until onDestroyView; every use goes through a
     * safe call except the pager lookup in onViewCreated.
     */
    private var binding: HeaderPanelBinding? = null
        set(value) { field = value; headerBinding = value }

    /** The same binding for Java readers (SelectTabPosition); kept equal to binding by its setter. */
    @JvmField
    var headerBinding: HeaderPanelBinding? = null
    /**
     * Assigned in onViewCreated, so reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AnalyticsLogger

    /**
     * Both animators target the card view and are rebuilt on each onViewCreated, then dropped in
     * onDestroyView so they don't hold the destroyed view.
     */
    private var rotateForward: ObjectAnimator? = null
    var rotateBackward: ObjectAnimator? = null

    /**
     * hideFabs reads this to decide whether to rotate the card back, then resets it to false.
     */
    var fabExpanded = false

    /**
     * The three owner providers differ only in their index argument.
     */
    val mainViewModel: BrainWaveViewModel by activityViewModels()
    val playerViewModel: ProgressViewModel by activityViewModels()
    /**
     * The two lazy-value lambdas and the view-model provider all receive the same owner object, so
     * they resolve through one shared owner.
     */
    private val settingsViewModel: MainViewModel by viewModels()

    /** The saved mixes (their count and titles) and the mix insert. */
    private val mixViewModel: BeatViewModel by activityViewModels()
    /** The mix insert under the name CustomMixSaveCoroutine uses. */
    val mixRepository: BeatViewModel get() = mixViewModel
    /** The brain-wave state CustomMixSaveCoroutine and SetMixIdAndNotify read and flag. */
    fun getViewModel(): BrainWaveViewModel = mainViewModel
    /** The ambient sounds playing now, which saveMix saves as the mix. */
    val selectedItems: List<AmbientItem>? get() = items.filterIsInstance<AmbientItem>()

    private var adapter: TabPagerAdapter? = null

    private val items = ArrayList<Any>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's root must be a ConstraintLayout, because the success path casts it to one.
        val view = inflater.inflate(2131492947, container, false)
        // Required children are looked up in turn; the first missing one is reported by id.
        var missingId = 2131296389
        // Each lookup sets missingId before it runs, so a failure leaves missingId naming that
        // view. For example, if the pager is absent, the exception names the pager's resource.
        // Some views are only checked for presence and are not kept.
        run {
            if (ViewBindings.findChildViewById<View>(view, 2131296389) as TextView? == null) return@run
            missingId = 2131296493
            if (ViewBindings.findChildViewById<View>(view, 2131296493) == null) return@run
            missingId = 2131296613
            val firstFab = ViewBindings.findChildViewById<View>(view, 2131296613) as FloatingActionButton? ?: return@run
            missingId = 2131296614
            val firstLabel = ViewBindings.findChildViewById<View>(view, 2131296614) as MaterialTextView? ?: return@run
            missingId = 2131296959
            val secondFab = ViewBindings.findChildViewById<View>(view, 2131296959) as FloatingActionButton? ?: return@run
            missingId = 2131297092
            val thirdFab = ViewBindings.findChildViewById<View>(view, 2131297092) as FloatingActionButton? ?: return@run
            missingId = 2131297093
            val secondLabel = ViewBindings.findChildViewById<View>(view, 2131297093) as MaterialTextView? ?: return@run
            missingId = 2131297095
            val thirdLabel = ViewBindings.findChildViewById<View>(view, 2131297095) as MaterialTextView? ?: return@run
            missingId = 2131297150
            val pager = ViewBindings.findChildViewById<View>(view, 2131297150) as ViewPager? ?: return@run
            missingId = 2131297349
            val fourthFab = ViewBindings.findChildViewById<View>(view, 2131297349) as FloatingActionButton? ?: return@run
            missingId = 2131297429
            if (ViewBindings.findChildViewById<View>(view, 2131297429) == null) return@run
            missingId = 2131297430
            if (ViewBindings.findChildViewById<View>(view, 2131297430) == null) return@run
            missingId = 2131297431
            if (ViewBindings.findChildViewById<View>(view, 2131297431) == null) return@run
            missingId = 2131297432
            if (ViewBindings.findChildViewById<View>(view, 2131297432) == null) return@run
            missingId = 2131297455
            if (ViewBindings.findChildViewById<View>(view, 2131297455) == null) return@run
            missingId = 2131297535
            val tabs = ViewBindings.findChildViewById<View>(view, 2131297535) as TabLayout? ?: return@run
            val root = view as ConstraintLayout
            binding = HeaderPanelBinding(
                root, firstFab, firstLabel, secondFab, thirdFab,
                secondLabel, thirdLabel, pager, fourthFab, tabs
            )
            // Returning here leaves onCreateView directly, so the throw below runs only when a
            // lookup inside the block failed.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        rotateForward = null
        rotateBackward = null
        // The pager's adapter is cleared before the binding is dropped, because the pager can only
        // be reached through the binding.
        (binding?.overlayView as ViewPager?)?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Collapses the button menu each time the fragment leaves the foreground, so it never
        // reopens in its expanded state.
        hideFabs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application as MyApplication
        appComponent = application.analyticsLogger()

        // Opening rotates the card from 0 to 45 degrees over 300 ms, and the overshoot
        // interpolator swings it briefly past 45 before it settles.
        rotateForward = ObjectAnimator.ofFloat(binding?.cardView, View.ROTATION, 0f, 45f).apply {
            duration = 300
            interpolator = OvershootInterpolator()
        }
        rotateBackward = ObjectAnimator.ofFloat(binding?.cardView, View.ROTATION, 45f, 0f).apply {
            duration = 300
            interpolator = OvershootInterpolator()
        }
        // One listener instance serves the card and all six button views, so every one of them
        // triggers the same handler.
        val fabClickListener = View.OnClickListener {
            if (fabExpanded) {
                hideFabs()
            } else {
                rotateForward?.start()
                for (fab in listOf(binding?.titleView, binding?.iconView, binding?.extraView, binding?.subtitleView, binding?.avatarView, binding?.thumbnailView)) fadeView(fab, 2130772000, true)
                fabExpanded = true
            }
        }
        binding?.cardView?.setOnClickListener(fabClickListener)
        binding?.titleView?.setOnClickListener(fabClickListener)
        binding?.subtitleView?.setOnClickListener(fabClickListener)
        binding?.avatarView?.setOnClickListener(fabClickListener)
        binding?.iconView?.setOnClickListener(fabClickListener)
        binding?.extraView?.setOnClickListener(fabClickListener)
        binding?.thumbnailView?.setOnClickListener(fabClickListener)
        // The menu's own buttons (their bodies were lost; the tabs' order: mix, beat, session):
        // the second opens the beat editor, the third the session editor, each closing the menu.
        binding?.extraView?.setOnClickListener { hideFabs(); findNavController().navigate(com.project.rbxproject.R.id.nightFilterView) }
        binding?.iconView?.setOnClickListener { hideFabs(); findNavController().navigate(com.project.rbxproject.R.id.action_beatDetailFragment_to_mixDetailFragment) }
        // The first ("New mix") saves the sounds playing now as a mix.
        binding?.titleView?.setOnClickListener { hideFabs(); saveMix() }

        // The `!!` throws if the binding is null, so this method relies on onCreateView having
        // succeeded.
        val pager = binding?.overlayView!!
        ViewCompat.setNestedScrollingEnabled(pager, true)

        adapter = TabPagerAdapter(childFragmentManager)

        val temp = MixListFragment()
        val tempTitle = StringDecoder.decode(-145585911664860L)
        // The fragments and titles lists are filled in step at indices 0, 1 and 2, which keeps
        // each title at the same index as its fragment.
        adapter?.fragments?.add(0, temp)
        adapter?.titles?.add(0, tempTitle)

        // The beats page follows the mixes page (index 1).
        adapter?.let { adapter ->
            val temp2 = BeatCustomFragment()
            val tempTitle2 = StringDecoder.decode(-145611681468636L)
            adapter.fragments.add(temp2)
            adapter.titles.add(tempTitle2)
        }

        // The sessions page follows the pages before it (index 2 once the mixes page is built).
        adapter?.let { adapter ->
            val temp2 = SessionDetailFragment()
            val tempTitle2 = StringDecoder.decode(-145637451272412L)
            adapter.fragments.add(temp2)
            adapter.titles.add(tempTitle2)
        }


        // The adapter is attached before setupWithViewPager so the tab layout can read the page
        // titles when it builds its tabs.
        (binding?.overlayView as ViewPager?)?.adapter = adapter
        (binding?.panelView as TabLayout?)?.setupWithViewPager(binding?.overlayView as ViewPager?)

        // The tab switch happens only when the boolean argument is true; the index defaults to 0
        // when absent. Posting the runnable to the tab layout delays it until after the pending
        // layout pass.
        arguments?.let {
            val openTab =
                it.getBoolean(StringDecoder.decode(-145676105978076L), false)
            val tabIndex = it.getInt(StringDecoder.decode(-145753415389404L), 0)
            if (openTab == true) {
                binding?.panelView?.post { (binding?.panelView as TabLayout?)?.getTabAt(tabIndex)?.select() }
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops receiving updates once the view
        // is destroyed.
        playerViewModel.items.observe(viewLifecycleOwner) { list -> items.clear(); items.addAll(list.filter { it.isPlaying }) }
        // saveMix's limit counts the mixes there would be with the new one (a free user has three);
        // NameEntryDialog refuses the titles already taken.
        // A new mix's sound count (MixObject.totalSounds) is the number of sounds playing.
        playerViewModel.items.observe(viewLifecycleOwner) { list -> mainViewModel.durationState.value = list.count { it.isPlaying } }
        mixViewModel.mixes.observe(viewLifecycleOwner) { mixes ->
            mainViewModel.pendingCount = mixes.size + 1
            mixViewModel.allTitlesList.clear()
            mixes.mapTo(mixViewModel.allTitlesList) { it.mixTitle }
        }
    }

    override fun showCustomFragmentDelayed() {
        // The launch is scoped to the view's lifecycle owner rather than the fragment's own
        // lifecycle.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch(block = ShowCustomFragmentDelayed(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun fadeView(view: View?, viewId: Int, isFadeIn: Boolean) {
        // Passing true makes the loaded animation and the 300 ms alpha animation share one
        // interpolator.
        val animation = AnimationSet(true)
        animation.addAnimation(AnimationUtils.loadAnimation(context, viewId))
        if (isFadeIn) {
            val fadeIn = AlphaAnimation(0.0f, 1.0f).apply { duration = 300 }
            animation.addAnimation(fadeIn)
        } else {
            val fadeOut = AlphaAnimation(1.0f, 0.0f).apply { duration = 300 }
            animation.addAnimation(fadeOut)
        }
        view?.startAnimation(animation)
        // Visibility is set as soon as the animation starts, not when it ends. A null view skips
        // both the animation and the visibility change.
        if (isFadeIn) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    fun hideFabs() {
        // The backward animator starts from 45 degrees, so running it while collapsed would snap
        // the card to 45 and swing it back. The flag check prevents that.
        if (fabExpanded) {
            rotateBackward?.start()
        }
        fadeView(binding?.titleView, 2130772000, false)
        fadeView(binding?.iconView, 2130772000, false)
        fadeView(binding?.extraView, 2130772000, false)
        fadeView(binding?.subtitleView, 2130772000, false)
        fadeView(binding?.avatarView, 2130772000, false)
        fadeView(binding?.thumbnailView, 2130772000, false)
        // Only these three floating buttons also get hide(), on top of the fade applied to all six
        // views.
        (binding?.titleView as FloatingActionButton?)?.hide()
        (binding?.iconView as FloatingActionButton?)?.hide()
        (binding?.extraView as FloatingActionButton?)?.hide()

        fabExpanded = false
    }

    override fun saveMix() {
        // A non-premium user with a pendingCount of 4 or more gets the upgrade sheet instead. For
        // example, a count of 3 proceeds and a count of 4 stops here.
        if (!PremiumCheck.isPremium() && (mainViewModel.pendingCount >= 4)) {
            val upgradeDialog = UpgradeSheetDialog()
            upgradeDialog.arguments = Bundle()
            upgradeDialog.show(childFragmentManager, upgradeDialog.tag)
            return
        }

        // The default name ends with the current number of mixes: with 3 saved mixes the suffix is
        // "3".
        val mixName =
            StringDecoder.decode(-146350415843548L) + ((mixViewModel.mixes.value as List<*>?)?.size ?: 0).toString()

        val nameDialog = NameEntryDialog()
        // These flags put the dialog in create mode, not update mode. MixHandler receives the
        // entered name through the listener.
        nameDialog.arguments = Bundle().apply {
            putBoolean("isSavingMix", true)
            putBoolean("isUpdatingMix", false)
            putString("mixName", mixName)
        }
        nameDialog.listener = MixHandler(this)
        nameDialog.show(childFragmentManager, nameDialog.tag)
    }

    companion object {

        /** ShowCustomFragmentDelayed's and NotifyActivityAfterDelay's name for resetPlayback. */
        @JvmStatic
        fun applyChanges(fragment: CustomFragment) = resetPlayback(fragment)

        /**
         * The steps run in order: clear the status and progress values, stop audio through the
         * host activity, zero the selection counts, clear the settings flag, stop the session and
         * drop the brain-wave object.
         */
        fun resetPlayback(fragment: CustomFragment) {
            fragment.apply {
                // -1 paired with false is written as the "nothing selected" status, and
                // progressValue also takes -1 a few lines down.
                mainViewModel.currentStatus.value = Pair(-1, false)
                /* Waits for these members of BrainWaveViewModel, ProgressViewModel and MainActivity.
                mainViewModel.playbackReset.i(true)
                playerViewModel.progressValue.i(-1)
                playerViewModel.resetProgress()
                */
                (activity as? MainActivity)?.musicService?.stopAllAudioPlayers()
                /* (activity as? MainActivity)?.releaseBrainWave() */
                // Both counters are set to 0 so the selection count and its change handler stay in
                // agreement.
                mainViewModel.updateCountItemsSelected(0)
                mainViewModel.onSelectionCountChanged(0)
                // The next line casts without a safe-call, so the host must be a MainActivity by
                // this point.
                /* settingsViewModel.mainState.i(false) (MainViewModel has no such member yet) */
                (activity as MainActivity).musicService?.stopSession()
                mainViewModel.setBrainWaveObject(null)
            }
        }
    }

    /** The ambient items that are playing (DispatchingLambda case 6 refills it in place). */
    val playingItems = ArrayList<AmbientItem>()
}
