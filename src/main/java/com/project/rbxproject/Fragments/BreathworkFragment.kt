/*
 * Shows a set of breathing modes in a pager, with a background image, previous and next buttons,
 * two cards and a tab strip. onCreateView looks up every required child view and builds the
 * binding, or throws if one is absent. onViewCreated then restores the saved mode index, wires the
 * adapter, swipe gestures and click listeners, and starts loading the patterns on the view
 * lifecycle. selectPage stores a new index and launches a page cycle. The remaining methods
 * animate the pager, the item at an index, the background crossfade and the tab icons, all through
 * the binding, which exists only while the view does.
 */
package com.project.rbxproject.Fragments

import app.ambient.listener.TrackAdapter
import app.ambient.listener.TrackViewHolder
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.fragment.support.loadBreathworkPatterns
import app.fragment.support.BreathworkPageCycle
import app.fragment.support.ClickHandler
import app.fragment.support.BreathworkClickListener2
import app.fragment.support.BreathworkLambda
import app.fragment.support.SwipeGestureListener
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.breathing.BreathworkAdapterObject
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.project.rbxproject.MainActivity
import androidx.core.content.ContextCompat
import com.project.rbxproject.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.binding.DetailPanelBinding
import app.playback.PrefsHelper
import kotlin.jvm.internal.Ref
import listeners.SheetTouchListener
import app.breathing.PremiumCheck
import strings.StringDecoder
import viewmodel.BreathingViewModel

class BreathworkFragment : Fragment() {

    /**
     * Set only when every required child view was found, and cleared in onDestroyView; later
     * access goes through safe calls, so work after the view is gone does nothing.
     */
    @JvmField var binding: DetailPanelBinding? = null
    @JvmField var adapter: TrackAdapter? = null
    /**
     * Current mode index, kept in shared preferences; previous disables at 0 and next at 5, which
     * matches the six icon entries and the six named modes.
     */
    @JvmField var selectedIndex = 0
    /**
     * While true, selectPage ignores a new index, so overlapping page changes are not started.
     */
    @JvmField var isSelecting = false
    /**
     * Holds the pattern-loading coroutine so onDestroyView can cancel it.
     */
    var animationJob: Job? = null

    /**
     * Scoped to the host activity, so its values are shared with other users of the same activity.
     */
    val viewModel: BreathingViewModel by activityViewModels()

    // UI resources
    val pagerEmptyIconRes = 2131165676
    val nextIconRes = 2131165667
    val previousIconRes = 2131165619
    /**
     * Six background icons; callers index with selectedIndex modulo the size, so an index of 7
     * would pick the second entry.
     */
    val iconResIds = listOf(
        2131165346, 2131166211, 2131165376, 2131165324, 2131166122, 2131166123
    )

    var items: List<BreathworkAdapterObject> = emptyList()
    var currentMode: String? = null
    var currentCount: Int? = null
    var currentTab: Int? = null
    var currentPhase: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131492939, container, false)

        // Id of the first required child view that could not be found
        var missingId = 2131296436
        // Each lookup returns from run on null, leaving missingId at the id of the failed lookup,
        // so the throw below names the first absent view.
        run {
            val imageView = ViewBindings.findChildViewById<View>(view, 2131296436) as ImageView? ?: return@run
            missingId = 2131296511
            val firstText = ViewBindings.findChildViewById<View>(view, 2131296511) as TextView? ?: return@run
            missingId = 2131296512
            val secondText = ViewBindings.findChildViewById<View>(view, 2131296512) as TextView? ?: return@run
            missingId = 2131296682
            // The result is discarded; the lookup only checks that the view exists.
            ViewBindings.findChildViewById<View>(view, 2131296682) as ImageView? ?: return@run
            missingId = 2131296683
            ViewBindings.findChildViewById<View>(view, 2131296683) as ImageView? ?: return@run
            missingId = 2131296907
            val firstIcon = ViewBindings.findChildViewById<View>(view, 2131296907) as ImageView? ?: return@run
            missingId = 2131296908
            val secondIcon = ViewBindings.findChildViewById<View>(view, 2131296908) as ImageView? ?: return@run
            missingId = 2131297272
            val thirdIcon = ViewBindings.findChildViewById<View>(view, 2131297272) as ImageView? ?: return@run
            missingId = 2131297273
            val fourthIcon = ViewBindings.findChildViewById<View>(view, 2131297273) as ImageView? ?: return@run
            missingId = 2131297363
            val firstCard = ViewBindings.findChildViewById<View>(view, 2131297363) as ConstraintLayout? ?: return@run
            missingId = 2131297365
            val secondCard = ViewBindings.findChildViewById<View>(view, 2131297365) as ConstraintLayout? ?: return@run
            missingId = 2131297368
            ViewBindings.findChildViewById<View>(view, 2131297368) as ConstraintLayout? ?: return@run
            missingId = 2131297420
            ViewBindings.findChildViewById<View>(view, 2131297420) as ImageView? ?: return@run
            missingId = 2131297539
            val tabLayout = ViewBindings.findChildViewById<View>(view, 2131297539) as TabLayout? ?: return@run
            missingId = 2131297597
            ViewBindings.findChildViewById<View>(view, 2131297597) as ImageView? ?: return@run
            missingId = 2131297694
            val viewPager = ViewBindings.findChildViewById<View>(view, 2131297694) as ViewPager2? ?: return@run

            val root = view as ConstraintLayout
            binding = DetailPanelBinding(
                root,
                imageView,
                firstText,
                secondText,
                firstIcon,
                secondIcon,
                thirdIcon,
                fourthIcon,
                firstCard,
                secondCard,
                tabLayout,
                viewPager
            )
            // run is inline, so this returns from onCreateView itself and skips the throw.
            return root
        }

        // Turns the id into its resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cancelled before the view is torn down, so loading stops before the binding is cleared.
        animationJob?.cancel()
        super.onDestroyView()

        // The pager drops the adapter, whose handlers were built with this fragment, so the
        // adapter is not held after the view goes.
        binding?.viewPager?.adapter = null
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        StringDecoder.decode(-164427933192412L)
        // Restores the saved index, defaulting to 0 on first run.
        selectedIndex = context.getSharedPreferences(StringDecoder.decode(-164462292930780L), 0)
            .getInt(StringDecoder.decode(-164513832538332L), 0)
        // The modulo keeps a stored index inside the icon list.
        binding?.imageView?.setImageResource(iconResIds[selectedIndex % iconResIds.size])

        val cachedString = PrefsHelper.getCachedString(requireContext())
        val cachedTitle = PrefsHelper.getCachedTitle(requireContext())
        // Cached values from preferences are pushed into the shared view model on each view
        // creation.
        viewModel.cachedString.value = cachedString
        viewModel.cachedTitle.value = cachedTitle

        adapter = TrackAdapter(
            PremiumCheck.isPremium(),
            ClickHandler(this, 5),
            ClickHandler(this, 6)
        )

        binding?.viewPager?.apply {
            this.adapter = this@BreathworkFragment.adapter
            // The pager does not swipe on its own; swipes reach the gesture detector below, which
            // calls the two lambdas instead.
            isUserInputEnabled = false
            // Keeps one page on each side of the current one built.
            offscreenPageLimit = 1
            (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
            (getChildAt(0) as? RecyclerView)?.layoutManager?.isItemPrefetchEnabled = false

            val gestureDetector = GestureDetector(
                this.context,
                SwipeGestureListener(
                    BreathworkLambda(this@BreathworkFragment, 1),
                    BreathworkLambda(this@BreathworkFragment, 2)
                )
            )
            setOnTouchListener(SheetTouchListener(gestureDetector, 1))
        }

        binding?.apply {
            nextButton?.setOnClickListener(BreathworkClickListener2(this@BreathworkFragment, 2))
            previousButton?.setOnClickListener(BreathworkClickListener2(this@BreathworkFragment, 3))
            // The tab strip starts empty on each view creation.
            tabLayout?.removeAllTabs()
        }

        // Launched on the view lifecycle scope, so the work is also cancelled when the view is
        // destroyed.
        animationJob = viewLifecycleOwner.lifecycleScope.launch {
            loadBreathworkPatterns(this@BreathworkFragment)
        }

        binding?.leftCard?.setOnClickListener(BreathworkClickListener2(this, 0))
        binding?.rightCard?.setOnClickListener(BreathworkClickListener2(this, 1))
    }

    /**
     * Acts only when the pager is VISIBLE (0); it fades out over 300 ms and becomes INVISIBLE (4),
     * keeping its layout space.
     */
    fun hidePager(pager: ViewPager2?) {
        val animation = AlphaAnimation(1.0f, 0.0f).apply { duration = 300 }
        pager?.takeIf { it.visibility == 0 }?.apply {
            startAnimation(animation)
            visibility = 4
        }
    }

    fun selectPage(index: Int) {
        // A repeat of the current index, or a call while a change is running, skips saving and the
        // page cycle, but the button states below are still refreshed.
        if (index != selectedIndex && !isSelecting) {
            isSelecting = true
            selectedIndex = index

            val context = requireContext()
            StringDecoder.decode(-164208889860316L)
            context.getSharedPreferences(StringDecoder.decode(-164462292930780L), 0)
                .edit()
                .putInt(StringDecoder.decode(-164513832538332L), selectedIndex)
                .apply()

            viewLifecycleOwner.lifecycleScope.launch(block = BreathworkPageCycle(this))
        }

        binding?.previousButton?.apply {
            // The first mode has no previous one, so the button is disabled and its icon dimmed to
            // 40 percent.
            if (selectedIndex == 0) {
                isEnabled = false
                binding?.previousIcon?.alpha = 0.4f
            } else {
                isEnabled = true
                binding?.previousIcon?.alpha = 1.0f
            }
        }

        binding?.nextButton?.apply {
            // Index 5 is the last mode, so next is disabled there.
            if (selectedIndex == 5) {
                isEnabled = false
                binding?.nextIcon?.alpha = 0.4f
            } else {
                isEnabled = true
                binding?.nextIcon?.alpha = 1.0f
            }
        }
    }

    fun updateTabIcons(index: Int) {
        val childAt = binding?.viewPager?.getChildAt(0) as? RecyclerView
        // A Ref lets the posted lambda below write the holder it finds later.
        val holderRef = Ref.ObjectRef<TrackViewHolder?>()
        holderRef.element = childAt?.findViewHolderForLayoutPosition(index) as? TrackViewHolder
        val holder = holderRef.element

        // With no holder yet laid out at the index, the item is marked changed and the lookup is
        // retried after the next layout pass.
        if (holder == null) {
            binding?.viewPager?.adapter?.notifyItemChanged(index)
            childAt?.post {
                holderRef.element = childAt.findViewHolderForLayoutPosition(index) as? TrackViewHolder
                bindItem(holderRef.element, index)
            }
        } else {
            bindItem(holder, index)
        }

        // The tab at index gets the selected icon and every other tab the unselected one.
        for (i in 0 until (binding?.tabLayout?.tabCount ?: 0)) {
            val iconView = binding?.tabLayout?.getTabAt(i)?.customView?.findViewById<ImageView>(2131297537)
            if (i == index) {
                iconView?.setImageResource(2131165740)
            } else {
                iconView?.setImageResource(2131165741)
            }
        }
    }

    /**
     * Rebinds the holder, hides both images and the overlay, then slides the first image up 50 px
     * while fading it in over 400 ms; only after that ends do the overlay and second image fade in
     * over 500 ms.
     */
    fun bindItem(holder: TrackViewHolder?, index: Int) {
        if (holder == null) return
        adapter?.onBindViewHolder(holder, index)
        val b = holder.binding
        val imageOne = b.imageOne
        val imageTwo = b.imageTwo
        val overlayLayout = b.overlayLayout

        imageTwo.setAlpha(0.0f)
        overlayLayout.setAlpha(0.0f)
        imageOne.setTranslationY(50.0f)
        imageOne.setAlpha(0.0f)

        // A detached view is not animated, so its parts stay at alpha 0 until rebound.
        if (imageOne.isAttachedToWindow) {
            imageOne.animate()
                .translationY(0.0f)
                .alpha(1.0f)
                .setDuration(400)
                .withEndAction {
                    if (overlayLayout.isAttachedToWindow) {
                        overlayLayout.animate().alpha(1f).setDuration(500L).start()
                        imageTwo.animate().alpha(1f).setDuration(500L).start()
                    }
                }
                .start()
        }
    }

    fun setBackgroundImage(resId: Int) {
        val b = binding
        val imageView = b?.imageView
        // mutate keeps the crossfade from changing state shared with other users of the same
        // drawable; an unknown resource returns early.
        val drawable = ContextCompat.getDrawable(requireContext(), resId)?.mutate() ?: return
        // A running or finished transition is unwrapped to its newest image first, so the
        // transitions don't nest and keep every earlier image.
        (imageView?.drawable as? TransitionDrawable)?.let { imageView?.setImageDrawable(it.getDrawable(it.numberOfLayers - 1)) }
        val currentDrawable = imageView?.drawable?.mutate()

        // With no current image there is nothing to fade from, so the new one is shown directly.
        if (currentDrawable == null) {
            imageView?.setImageDrawable(drawable)
            return
        }

        val transitionDrawable = TransitionDrawable(arrayOf(currentDrawable, drawable))
        imageView?.setImageDrawable(transitionDrawable)
        // Crossfade also fades out the old layer instead of drawing the new one over it.
        transitionDrawable.setCrossFadeEnabled(true)
        transitionDrawable.startTransition(500)
    }

    /**
     * Only a view that is not VISIBLE (0) is faded in over 300 ms, so repeated calls don't restart
     * the animation.
     */
    fun fadeInView(view: View) {
        val animation = AlphaAnimation(0.0f, 1.0f).apply { duration = 300 }
        if (view.visibility != 0) {
            view.startAnimation(animation)
            view.visibility = 0
        }
    }

    /**
     * Turns every tab view back on; does nothing without a binding or tab strip.
     */
    fun enableTabs() {
        val b = binding ?: return
        val tabLayout = b.tabLayout ?: return

        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.view?.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the bottom navigation again whenever this screen resumes.
        viewModel.hideBottomNav.value = false

        // Once patterns are loaded, the background is reset if the selected tab differs from
        // selectedIndex or the binding is gone.
        if (items.isNotEmpty() && (binding == null || binding?.tabLayout?.selectedTabPosition != selectedIndex)) {
            setBackgroundImage(iconResIds[selectedIndex % iconResIds.size])
        }

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.fadeInView(mainActivity.findViewById<BottomNavigationView>(R.id.bottomNavigation))
        }
    }

    companion object {
        @JvmStatic
        fun getModeName(index: Int): String =
            when (index) {
                0 -> "Box"
                1 -> "Relax"
                2 -> "CO2"
                3 -> "Anchor"
                4 -> "New1"
                5 -> "New2"
                else -> "Box"
            }
    }
}
