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
import androidx.core.view.N_2
import androidx.datastore.preferences.protobuf.V_2
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.breathing.PremiumCheck
import app.ui.binding.HeaderPanelBinding
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.project.rbxproject.MainActivity
import com.project.rbxproject.premium.MyApplication
import common.KeyValuePair
import common.LazyMode
import strings.StringDecoder
import launcher.CoroutineLauncher
import app.db.BeatViewModel
import producers.ViewModelInitializer
import app.fragment.support.BeatCustomFragment
import app.fragment.support.CustomFragmentOwnerProvider
import app.fragment.support.LazyViewModelProvider
import app.fragment.support.MixHandler
import app.fragment.support.MixListFragment
import app.fragment.support.SessionDetailFragment
import app.fragment.support.ShowCustomFragmentDelayed
import app.fragment.support.ViewModelOwnerProvider
import tasks.IndexedRunnable
import app.bell.CancelCallback
import app.bell.ConfirmCallback
import app.bell.DispatchingLambda
import app.bell.FunctionObserver
import ui.LazyValueLambda
import app.bell.NameEntryDialog
import app.bell.UpgradeSheetDialog
import views.ViewFinder
import viewmodel.BrainWaveViewModel
import viewmodel.MainViewModel
import viewmodel.ProgressViewModel

class CustomFragment : Fragment(), ConfirmCallback, CancelCallback {

    /**
     * Non-null only from a successful onCreateView until onDestroyView; every use goes through a
     * safe call except the pager lookup in onViewCreated.
     */
    private var binding: HeaderPanelBinding? = null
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
    val mainViewModel: BrainWaveViewModel by d_2.M(
        this,
        BrainWaveViewModel::class,
        CustomFragmentOwnerProvider(this, 0),
        CustomFragmentOwnerProvider(this, 1),
        CustomFragmentOwnerProvider(this, 2)
    )
    val playerViewModel: ProgressViewModel by d_2.M(
        this,
        ProgressViewModel::class,
        CustomFragmentOwnerProvider(this, 3),
        CustomFragmentOwnerProvider(this, 4),
        CustomFragmentOwnerProvider(this, 5)
    )
    /**
     * The two lazy-value lambdas and the view-model provider all receive the same owner object, so
     * they resolve through one shared owner.
     */
    private val mixViewModel: BeatViewModel by run {
        val ownerProducer = CustomFragmentOwnerProvider(this, 6)
        val owner = c_2.a0(LazyMode.NONE, ViewModelInitializer(ownerProducer, 21))
        d_2.M(
            this,
            BeatViewModel::class,
            LazyValueLambda(owner, 27),
            LazyValueLambda(owner, 28),
            LazyViewModelProvider(this, owner, 1)
        )
    }
    private val settingsViewModel: MainViewModel by run {
        val ownerProducer = CustomFragmentOwnerProvider(this, 7)
        val owner = c_2.a0(LazyMode.NONE, ViewModelInitializer(ownerProducer, 22))
        d_2.M(
            this,
            MainViewModel::class,
            LazyValueLambda(owner, 29),
            ViewModelOwnerProvider(owner, 0),
            LazyViewModelProvider(this, owner, 0)
        )
    }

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
            if (ViewFinder.findView(2131296389, view) as TextView? == null) return@run
            missingId = 2131296493
            if (ViewFinder.findView(2131296493, view) == null) return@run
            missingId = 2131296613
            val firstFab = ViewFinder.findView(2131296613, view) as FloatingActionButton? ?: return@run
            missingId = 2131296614
            val firstLabel = ViewFinder.findView(2131296614, view) as MaterialTextView? ?: return@run
            missingId = 2131296959
            val secondFab = ViewFinder.findView(2131296959, view) as FloatingActionButton? ?: return@run
            missingId = 2131297092
            val thirdFab = ViewFinder.findView(2131297092, view) as FloatingActionButton? ?: return@run
            missingId = 2131297093
            val secondLabel = ViewFinder.findView(2131297093, view) as MaterialTextView? ?: return@run
            missingId = 2131297095
            val thirdLabel = ViewFinder.findView(2131297095, view) as MaterialTextView? ?: return@run
            missingId = 2131297150
            val pager = ViewFinder.findView(2131297150, view) as ViewPager? ?: return@run
            missingId = 2131297349
            val fourthFab = ViewFinder.findView(2131297349, view) as FloatingActionButton? ?: return@run
            missingId = 2131297429
            if (ViewFinder.findView(2131297429, view) == null) return@run
            missingId = 2131297430
            if (ViewFinder.findView(2131297430, view) == null) return@run
            missingId = 2131297431
            if (ViewFinder.findView(2131297431, view) == null) return@run
            missingId = 2131297432
            if (ViewFinder.findView(2131297432, view) == null) return@run
            missingId = 2131297455
            if (ViewFinder.findView(2131297455, view) == null) return@run
            missingId = 2131297535
            val tabs = ViewFinder.findView(2131297535, view) as TabLayout? ?: return@run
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
        binding?.overlayView?.adapter = null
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
        val fabClickListener = com.google.android.material.datepicker.d_2(this, 4)
        binding?.cardView?.setOnClickListener(fabClickListener)
        binding?.titleView?.setOnClickListener(fabClickListener)
        binding?.subtitleView?.setOnClickListener(fabClickListener)
        binding?.avatarView?.setOnClickListener(fabClickListener)
        binding?.iconView?.setOnClickListener(fabClickListener)
        binding?.extraView?.setOnClickListener(fabClickListener)
        binding?.thumbnailView?.setOnClickListener(fabClickListener)

        // The `!!` throws if the binding is null, so this method relies on onCreateView having
        // succeeded.
        val pager = binding?.overlayView!!
        N_2.t(pager, true)

        adapter = TabPagerAdapter(childFragmentManager)

        val temp = MixListFragment()
        val tempTitle = StringDecoder.decode(-145585911664860L)
        // The fragments and titles lists are filled in step at indices 0, 1 and 2, which keeps
        // each title at the same index as its fragment.
        adapter?.fragments?.add(0, temp)
        adapter?.titles?.add(0, tempTitle)

        adapter?.let { adapter ->
            val temp2 = BeatCustomFragment()
            val tempTitle2 = StringDecoder.decode(-145611681468636L)
            adapter.fragments.add(1, temp2)
            adapter.titles.add(1, tempTitle2)
        }

        adapter?.let { adapter ->
            val temp2 = SessionDetailFragment()
            val tempTitle2 = StringDecoder.decode(-145637451272412L)
            adapter.fragments.add(2, temp2)
            adapter.titles.add(2, tempTitle2)
        }

        // The adapter is attached before setupWithViewPager so the tab layout can read the page
        // titles when it builds its tabs.
        binding?.overlayView?.adapter = adapter
        binding?.panelView?.setupWithViewPager(binding?.overlayView)

        // The tab switch happens only when the boolean argument is true; the index defaults to 0
        // when absent. Posting the runnable to the tab layout delays it until after the pending
        // layout pass.
        arguments?.let {
            val openTab =
                it.getBoolean(StringDecoder.decode(-145676105978076L), false)
            val tabIndex = it.getInt(StringDecoder.decode(-145753415389404L), 0)
            if (openTab == true) {
                binding?.panelView?.post(IndexedRunnable(tabIndex, 2, this))
            }
        }

        // The observer is tied to viewLifecycleOwner, so it stops receiving updates once the view
        // is destroyed.
        playerViewModel.progressState.e(viewLifecycleOwner, FunctionObserver(DispatchingLambda(this, 6)))
    }

    override fun showCustomFragmentDelayed() {
        // The launch is scoped to the view's lifecycle owner rather than the fragment's own
        // lifecycle.
        val owner = viewLifecycleOwner
        CoroutineLauncher.launch(
            V_2.g(-145920919113948L, owner, owner),
            null,
            null,
            ShowCustomFragmentDelayed(this, null),
            3
        )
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
        binding?.titleView?.hide()
        binding?.iconView?.hide()
        binding?.extraView?.hide()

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
            StringDecoder.decode(-146350415843548L) + (mixViewModel.mixes.d() as List<*>?)?.size.toString()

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

        /**
         * The steps run in order: clear the status and progress values, stop audio through the
         * host activity, zero the selection counts, clear the settings flag, stop the session and
         * drop the brain-wave object.
         */
        fun resetPlayback(fragment: CustomFragment) {
            fragment.apply {
                // -1 paired with false is written as the "nothing selected" status, and
                // progressValue also takes -1 a few lines down.
                mainViewModel.currentStatus.i(KeyValuePair(-1, false))
                mainViewModel.playbackReset.i(true)
                playerViewModel.progressValue.i(-1)
                playerViewModel.resetProgress()
                (activity as? MainActivity)?.musicService?.stopAllAudioPlayers()
                (activity as? MainActivity)?.releaseBrainWave()
                // Both counters are set to 0 so the selection count and its change handler stay in
                // agreement.
                mainViewModel.updateCountItemsSelected(0)
                mainViewModel.onSelectionCountChanged(0)
                // The next line casts without a safe-call, so the host must be a MainActivity by
                // this point.
                settingsViewModel.mainState.i(false)
                (activity as MainActivity).musicService?.stopSession()
                mainViewModel.setBrainWaveObject(null)
            }
        }
    }
}
