/*
 * Drives the home screen: it inflates the main layout, resolves its views into a
 * MainScreenBinding, fills several horizontal lists (recent activity, featured beats, categories,
 * frequencies and a recommended mix row) and reacts to view models shared with the host activity.
 * The lifecycle sets the order: onAttach requires the host to be a RecentMixItemClickListener,
 * onCreateView builds the binding, onViewCreated wires adapters and observers and starts the
 * remote mix loader, onResume reapplies preference-driven text and premium visibility, and
 * onDestroyView cancels the loader and drops adapters and the binding. Since the binding is null
 * outside the view's lifetime, every UI access goes through binding?. Helper coroutines, listeners
 * and callbacks receive this fragment and work on its public fields. The recent-activity list is
 * kept newest first, capped at five entries, and mirrored to the database through recentViewModel.
 */
package com.project.rbxproject.Fragments

import app.ambient.listener.BeatGroupAdapter
import app.ambient.listener.BeatListAdapter
import app.ambient.listener.DurationAdapter
import adapters.RecentMixAdapter
import app.analytics.AnalyticsLogger
import app.analytics.BeatFilter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.breathing.BeatItem
import app.breathing.LabeledResource
import app.breathing.PremiumCheck
import cards.IncludedCardBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.premium.MyApplication
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import app.db.BeatViewModel
import app.home.adapter.HomeListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.navigation.NavOptions
import app.fragment.support.TitleSyncCoroutine
import app.fragment.support.homeRefreshCoroutine
import app.fragment.support.MissingFileLoader
import app.playback.ObserverFunctionWrapper
import app.playback.PrefsHelper
import recentactivity.RecentActivityViewModel
import app.ui.binding.MainScreenBinding
import strings.StringDecoder
import app.subscription.SubscriptionViewModel
import app.fragment.support.BeatSelectionListener
import app.fragment.support.CardSelectionListener
import app.fragment.support.HomeBeatsUpdateCoroutine
import app.fragment.support.HomeFragmentCallback
import app.fragment.support.HomeFragmentClickListener
import support.RecentMixItemClickListener
import app.fragment.support.RemoteMixLoader
import viewmodel.BrainWaveViewModel
import androidx.viewbinding.ViewBindings
import android.view.animation.AlphaAnimation
import androidx.core.text.HtmlCompat
import app.ambient.listener.BrainwaveListAdapter
import app.mixes.remote.RemoteMixObjectData
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min

/**
 * Keeps home-screen state that outlives a single view; the fields are public and mutable so the
 * support classes built with this fragment can read and change them.
 */
class HomeFragment : Fragment() {
    val TAG = "HomeFragment"
    /**
     * Category cards; built in onViewCreated and set to null again in onDestroyView.
     */
    var categories: ArrayList<LabeledResource>? = null
    var soundItems: ArrayList<BeatItem>? = null
    /**
     * Newest-first recent entries that addRecentActivity edits in place; it must be non-null
     * before that method runs, because the method dereferences it with !!.
     */
    var recentActivities: ArrayList<RecentActivityBeat>? = null
    var isRefreshing = false

    //recycler view adapters
    var categoryAdapter: BeatListAdapter? = null
    /**
     * These adapters are created in onViewCreated or refreshMixes and set to null in onDestroyView
     * so they don't outlive the views they were attached to.
     */
    var recentAdapter: HomeListAdapter? = null
    var soundAdapter: BeatGroupAdapter? = null
    var mixAdapter: DurationAdapter? = null
    /**
     * Not created in this class; onPause forwards to it, and onDestroyView detaches it from its
     * RecyclerView and clears it.
     */
    var recentMixAdapter: RecentMixAdapter? = null
    /**
     * Assigned in onViewCreated from MyApplication; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mixpanelWrapper: AnalyticsLogger
    @JvmField // read as a field by the Java list tasks (HomeListRefreshTask, FileCleanupAction)
    var binding: MainScreenBinding? = null
    /**
     * The running RemoteMixLoader coroutine; loadBrainwaves cancels it before starting another,
     * and onDestroyView cancels it with the view.
     */
    var loadJob: Job? = null

    var mixItemClickListener: RecentMixItemClickListener? = null

    /**
     * Taken from the "showMixes" argument in onCreate; stays false when no arguments were passed.
     */
    var showMixes = false
    /**
     * Set true when addRecentActivity edits the list, and reset to false in onViewCreated and
     * onResume.
     */
    var isUpdating = false

    var currentPlayPage: PlayPageBrainWaveObject? = null

    var selectedMood: String = ""
    var loadingState = Pair(false, -1)

    var isFirstLaunch = true

    var itemList: List<Any> = emptyList()

    /**
     * Scoped to this fragment, so a new instance comes with each fragment; the three below are
     * scoped to the activity and shared with its other fragments.
     */
    val recentViewModel: RecentActivityViewModel by viewModels()
    val playerViewModel: BrainWaveViewModel by activityViewModels()
    val statsViewModel: BeatViewModel by activityViewModels()
    val sessionViewModel: SubscriptionViewModel by activityViewModels()

    /**
     * Handed to loadBrainwaves at the end of onViewCreated; empty unless something assigns it
     * before then.
     */
    var pendingList: List<Any?> = emptyList()

    var loadedItems: Any = emptyList<Any>()

    /** The remote mixes, sorted, that the brainwave list (itemDecoration) shows. */
    var mixList: List<RemoteMixObjectData> = emptyList()

    /** Breathwork sound files not downloaded yet; mixes that use one stay locked. */
    @JvmField // read as a field by the Java list tasks (HomeListRefreshTask, FileCleanupAction)
    var savedItems: List<String> = emptyList()

    @JvmField // read as a field by the Java list tasks (HomeListRefreshTask, FileCleanupAction)
    var itemDecoration: BrainwaveListAdapter? = null

    /**
     * Uses one animation pair for both forward and back navigation: the enter and pop-enter
     * animations match, and so do the exit and pop-exit ones.
     */
    val themeConfig = NavOptions.Builder()
        .setEnterAnim(2130772037).setExitAnim(2130772038)
        .setPopEnterAnim(2130772037).setPopExitAnim(2130772038)
        .build()

    /**
     * Copies a preset's fields into a BeatItem in constructor order; isPremium defaults to false,
     * and only the featured row passes true.
     */
    private fun toBeatItem(preset: BeatFilter, isPremium: Boolean = false): BeatItem =
        BeatItem(
            preset.title,
            preset.category,
            preset.imageRes,
            preset.baseFrequency,
            preset.beatFrequency,
            preset.description,
            preset.isLocked,
            isPremium
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the recent-mix click interface; any other host fails at
        // attach time instead of later on the first click.
        if (context is RecentMixItemClickListener) {
            mixItemClickListener = context
        } else {
            throw RuntimeException("$context must implement OnRecentMixItemClicked")
        }
    }

    override fun onDetach() {
        // Cleared before super.onDetach so this fragment stops holding the activity once detached.
        mixItemClickListener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call with ?: false covers a fragment created without arguments.
        showMixes = arguments?.getBoolean("showMixes") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131492954, container, false)
        return bindMainScreen(view)
    }

    /** Looks up a required child view, failing with the resource name when it is missing */
    private fun findRequiredView(id: Int, parent: View): View =
        ViewBindings.findChildViewById<View>(parent, id)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Resolves every child the binding needs and builds MainScreenBinding; any missing ID aborts
     * inflation with a NullPointerException naming the resource.
     */
    private fun bindMainScreen(view: View): View {

        // Resolve every required view in layout order
        val modeText = findRequiredView(2131296425, view) as TextView
        // Lookups whose result is not kept still throw if the view is absent, so the layout is
        // checked even for views the binding doesn't hold.
        findRequiredView(2131296458, view) as TextView
        val dateText = findRequiredView(2131296625, view) as TextView
        findRequiredView(2131296717, view)
        val scrollView = findRequiredView(2131296819, view) as ScrollView
        findRequiredView(2131296848, view) as ImageView
        findRequiredView(2131296903, view) as TextView
        val recommendationButton = findRequiredView(2131296904, view) as MaterialButton
        val recentMixesList = findRequiredView(2131297016, view) as RecyclerView
        val subtitleText = findRequiredView(2131297018, view) as TextView
        findRequiredView(2131297096, view) as TextView
        findRequiredView(2131297232, view) as ImageView
        val quoteText = findRequiredView(2131297233, view) as TextView
        val recentList = findRequiredView(2131297240, view) as RecyclerView
        val recentTitle = findRequiredView(2131297241, view) as TextView
        val soundsList = findRequiredView(2131297245, view) as RecyclerView
        findRequiredView(2131297246, view) as TextView
        val mixList = findRequiredView(2131297247, view) as RecyclerView
        val mixTitle = findRequiredView(2131297248, view) as TextView
        val categoryList = findRequiredView(2131297253, view) as RecyclerView
        val shortcutIcon = findRequiredView(2131297369, view) as ImageView
        val actionIcon = findRequiredView(2131297376, view) as ImageView
        val brainwaveList = findRequiredView(2131297416, view) as RecyclerView
        findRequiredView(2131297417, view) as TextView
        val sectionSpace = findRequiredView(2131297440, view)
        val footerSpace = findRequiredView(2131297451, view)
        val mixSpace = findRequiredView(2131297452, view)

        // Included premium card and its children
        val premiumCardView = findRequiredView(2131297472, view) as CardView
        // These lookups search inside the premium card view, not the whole root, so the IDs only
        // have to be unique within the card.
        findRequiredView(2131297529, premiumCardView) as TextView
        val premiumCardText = findRequiredView(2131297616, premiumCardView) as TextView
        val premiumCardButton = findRequiredView(2131297681, premiumCardView) as MaterialButton
        // The card view is passed twice, as the include's root and as its card.
        val premiumCard = IncludedCardBinding(premiumCardView, premiumCardView, premiumCardText, premiumCardButton)

        val premiumNote = findRequiredView(2131297474, view) as TextView
        findRequiredView(2131297504, view)
        val greetingText = findRequiredView(2131297593, view) as TextView
        val contentLayout = findRequiredView(2131297624, view) as ConstraintLayout
        findRequiredView(2131297625, view) as MaterialCardView
        findRequiredView(2131297626, view) as TextView
        val headerSpace = findRequiredView(2131297638, view)

        // The layout's root must be a CoordinatorLayout; any other root makes this cast throw
        // ClassCastException.
        val coordinatorLayout = view as CoordinatorLayout

        binding = MainScreenBinding(
            coordinatorLayout,
            modeText,
            dateText,
            scrollView,
            recommendationButton,
            recentMixesList,
            subtitleText,
            quoteText,
            recentList,
            recentTitle,
            soundsList,
            mixList,
            mixTitle,
            categoryList,
            shortcutIcon,
            actionIcon,
            brainwaveList,
            sectionSpace,
            footerSpace,
            mixSpace,
            premiumCard,
            premiumNote,
            greetingText,
            contentLayout,
            headerSpace
        )

        // Return the CoordinatorLayout as the root view
        return coordinatorLayout
    }

    override fun onDestroyView() {
        // Cancels the loader first so it can't write to views that are about to be released.
        loadJob?.cancel()
        // Tells the recent-mix adapter it is leaving its RecyclerView while the binding still
        // exists; after the binding is cleared this call would be skipped.
        binding?.let { recentMixAdapter?.onDetachedFromRecyclerView(it.recentMixesList) }

        categories = null
        recentActivities = null
        currentPlayPage = null
        soundItems = null

        recentMixAdapter = null
        // Each RecyclerView drops its adapter before the binding is cleared, so no view keeps an
        // adapter reference afterwards.
        binding?.recentMixesList?.adapter = null
        binding?.categoryList?.adapter = null
        binding?.recentList?.adapter = null
        binding?.soundsList?.adapter = null
        binding?.mixList?.adapter = null
        categoryAdapter = null
        recentAdapter = null
        soundAdapter = null
        mixAdapter = null
        // From here until the next onCreateView, every binding?. access in this class does
        // nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Lets the recent-mix adapter pause its own work when the screen leaves the foreground.
        recentMixAdapter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        Calendar.getInstance()
        PrefsHelper.getCachedMode(requireActivity())

        val prefsActivity = requireActivity()
        StringDecoder.decode(-157916762771676L)
        val pref = prefsActivity.getSharedPreferences(StringDecoder.decode(-157951122510044L), Context.MODE_PRIVATE)
        // When getString returns null, the elvis operator falls back to a second decoded default,
        // so savedText is never null.
        val savedText = pref.getString(StringDecoder.decode(-158002662117596L), StringDecoder.decode(-158084266496220L))
            ?: StringDecoder.decode(-158088561463516L)
        val currentMode = PrefsHelper.getCachedMode(requireActivity())

        // Wraps the saved text in literal double quotes before showing it.
        val quote = "\"" + savedText + "\""
        binding?.quoteText?.text = quote
        // Locale.ROOT keeps the upper-casing the same on every device locale, for example on
        // Turkish locales, which would otherwise map i to a dotted capital I.
        binding?.modeText?.text = currentMode.uppercase(Locale.ROOT)
        binding?.actionIcon?.setOnClickListener(HomeFragmentClickListener(this, 2))

        // The premium status is read on each resume, so returning to the screen after a purchase
        // hides the upsell card, its button and the note.
        if (!PremiumCheck.isPremium()) {
            (binding?.premiumCard?.button as MaterialButton?)?.visibility = View.VISIBLE
            (binding?.premiumCard?.card as CardView?)?.visibility = View.VISIBLE
            binding?.premiumNote?.visibility = View.VISIBLE
            (binding?.premiumCard?.button as MaterialButton?)?.setOnClickListener(HomeFragmentClickListener(this, 1))
        } else {
            (binding?.premiumCard?.button as MaterialButton?)?.visibility = View.GONE
            (binding?.premiumCard?.card as CardView?)?.visibility = View.GONE
            binding?.premiumNote?.visibility = View.GONE
        }

        val button = binding?.actionIcon
        val fadeIn = AlphaAnimation(0.0f, 1.0f).apply { duration = 300L }
        // Animates only when the icon is hidden; an icon that is already visible is left alone and
        // does not flash.
        if (button != null && (button.visibility == View.GONE || button.visibility == View.INVISIBLE)) {
            button.startAnimation(fadeIn)
            button.visibility = View.VISIBLE
        }

        isUpdating = false
        val prefsContext = requireContext()
        StringDecoder.decode(-155971142586588L)
        // The same boolean preference that refreshMixes checks decides whether the recommended-mix
        // section is shown at all.
        if (prefsContext.getSharedPreferences(StringDecoder.decode(-156005502324956L), Context.MODE_PRIVATE)
                .getBoolean(StringDecoder.decode(-156057041932508L), false)
        ) {
            binding?.mixSpace?.visibility = View.VISIBLE
            binding?.mixTitle?.visibility = View.VISIBLE
            binding?.mixList?.visibility = View.VISIBLE
            val items = soundItems
            // Rebuilds the mix row only when soundItems is null (for example after onDestroyView)
            // or empty; an existing list is kept as it is.
            if (items == null || items.isEmpty()) {
                refreshMixes()
            }
        } else {
            binding?.mixSpace?.visibility = View.GONE
            binding?.mixTitle?.visibility = View.GONE
            binding?.mixList?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers a premium-status callback; a second one with another code is added further
        // down in this method.
        PremiumCheck.addListener(HomeFragmentCallback(this, 2))
        val app = requireActivity().application as MyApplication
        mixpanelWrapper = app.getAnalyticsLogger()

        // Set the current date
        val sdf = SimpleDateFormat("EEEE, MMMM d")
        val currentDate = sdf.format(Date())
        binding?.dateText?.text = currentDate

        // Set the greeting according to the time of day
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Picks the greeting by hour of day; for example hour 14 falls in 12..15 and shows "Good
        // afternoon", and hour 22 falls in 21..24 and shows "Good night".
        when (hour) {
            in 0..11 -> binding?.greetingText?.text = "Good morning"
            in 12..15 -> binding?.greetingText?.text = "Good afternoon"
            in 16..20 -> binding?.greetingText?.text = "Good evening"
            in 21..24 -> binding?.greetingText?.text = "Good night"
        }

        isUpdating = false

        // Setup RecyclerView for recent activity
        binding?.recentList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recentAdapter = HomeListAdapter(requireContext())
        binding?.recentList?.adapter = recentAdapter

        // Observe ViewModels
        recentViewModel.recentBeats.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(HomeFragmentCallback(this, 4))
        )

        playerViewModel.reloadRequested.observe(viewLifecycleOwner, ObserverFunctionWrapper(HomeFragmentCallback(this, 5)))
        // Taps on recent entries go to a BeatSelectionListener bound to this fragment, the same
        // listener type used by the sound and mix rows.
        recentAdapter?.listener = BeatSelectionListener(this)

        // The player's status pair: true re-syncs the lists with the player, false re-applies the
        // playing title.
        playerViewModel.currentStatus.observe(viewLifecycleOwner) { status ->
            if (status.second) {
                // Every emission launches a new coroutine on the view's lifecycle scope; earlier
                // ones are not cancelled, but all of them end when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch { homeRefreshCoroutine(this@HomeFragment) }
            } else {
                viewLifecycleOwner.lifecycleScope.launch { TitleSyncCoroutine(this@HomeFragment).invoke(this) }
            }
        }

        // Setup RecyclerView for sounds or beats
        soundAdapter = BeatGroupAdapter(
            requireContext(),
            listOf(
                toBeatItem(BeatFilter.FEATURED_FIRST, true),
                toBeatItem(BeatFilter.FEATURED_SECOND, true),
                toBeatItem(BeatFilter.FEATURED_THIRD, true),
                toBeatItem(BeatFilter.FEATURED_FOURTH, true),
                toBeatItem(BeatFilter.FEATURED_FIFTH, true),
                toBeatItem(BeatFilter.FEATURED_SIXTH, true),
                toBeatItem(BeatFilter.FEATURED_SEVENTH, true),
                toBeatItem(BeatFilter.FEATURED_EIGHTH, true),
                toBeatItem(BeatFilter.FEATURED_NINTH, true)
            ),
            PremiumCheck.isPremium()
        )
        // Nine featured presets, all flagged premium; the user's premium status is read once here,
        // so a change only reaches this adapter if the row is rebuilt.
        binding?.soundsList?.adapter = soundAdapter
        binding?.soundsList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        soundAdapter?.listener = BeatSelectionListener(this)

        // Setup for categories like sleep, healing, etc.
        categories = ArrayList()
        // Eight category cards, each an image resource paired with a label; the list order is the
        // display order.
        categories?.add(LabeledResource(2131166267, "Sleep"))
        categories?.add(LabeledResource(2131165312, "Study"))
        categories?.add(LabeledResource(2131165339, "Meditation"))
        categories?.add(LabeledResource(2131165471, "Healing"))
        categories?.add(LabeledResource(2131165442, "Emotions"))
        categories?.add(LabeledResource(2131166071, "Mind"))
        categories?.add(LabeledResource(2131165340, "Body"))
        categories?.add(LabeledResource(2131166169, "Planets"))

        // The !! cannot fail because categories was assigned just above; this constructor takes
        // the list first, while the frequency row below passes the context first.
        categoryAdapter = BeatListAdapter(categories!!, requireContext())
        binding?.categoryList?.adapter = categoryAdapter
        binding?.categoryList?.setHasFixedSize(true)
        binding?.categoryList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Brainwave layout
        val brainwavelist = ArrayList<LabeledResource>()
        // Nine frequency cards whose labels give the frequency in hertz.
        brainwavelist.add(LabeledResource(2131166245, "174 Hz"))
        brainwavelist.add(LabeledResource(2131166246, "285 Hz"))
        brainwavelist.add(LabeledResource(2131166247, "396 Hz"))
        brainwavelist.add(LabeledResource(2131166248, "417 Hz"))
        brainwavelist.add(LabeledResource(2131166249, "528 Hz"))
        brainwavelist.add(LabeledResource(2131166250, "639 Hz"))
        brainwavelist.add(LabeledResource(2131166251, "741 Hz"))
        brainwavelist.add(LabeledResource(2131166252, "852 Hz"))
        brainwavelist.add(LabeledResource(2131166253, "963 Hz"))

        val adapter = BeatListAdapter(requireContext(), brainwavelist)
        binding?.brainwaveList?.adapter = adapter
        binding?.brainwaveList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The frequency row and the category row share the CardSelectionListener type, so taps on
        // either card go back through this fragment.
        adapter.listener = CardSelectionListener(this)
        categoryAdapter?.listener = CardSelectionListener(this)

        binding?.recommendationButton?.visibility = View.VISIBLE
        binding?.recommendationButton?.setOnClickListener(HomeFragmentClickListener(this, 3))

        binding?.shortcutIcon?.setOnClickListener(HomeFragmentClickListener(this, 0))

        // Builds the recommended-mix row, or hides it when the preference is off.
        refreshMixes()

        // Adjust UI height based on screen size
        binding?.let {
            // Sizes each spacer as a share of the screen height; on a 2000 px tall display the
            // header gets 40 px, and the mix and footer spacers get 80 px each.
            setHeightFraction(it.headerSpace, 0.02)
            setHeightFraction(binding?.sectionSpace, 0.03)
            setHeightFraction(binding?.mixSpace, 0.04)
            setHeightFraction(binding?.footerSpace, 0.04)
        }

        // Premium status check
        PremiumCheck.addListener(HomeFragmentCallback(this, 0))

        // Billing status changes go to another HomeFragmentCallback, this one built with code 1.
        sessionViewModel.billingStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(HomeFragmentCallback(this, 1)))

        // The context is captured once, at view creation, and then handed to every
        // MissingFileLoader run.
        getContext()?.let { context ->
            statsViewModel.itemLimit.observe(viewLifecycleOwner, ObserverFunctionWrapper(HomeFragmentCallback(this, 3)))
            // Once the mixes are loaded, the missing sound files are checked off the main thread.
            statsViewModel.downloadsReady.observe(viewLifecycleOwner) { ready ->
                if (ready == true) {
                    // Runs on Dispatchers.IO inside the view's lifecycle scope, so a check still
                    // running stops when the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        MissingFileLoader(this@HomeFragment, context).invoke(this)
                    }
                }
            }
        }

        // Starts the remote mix loader with pendingList; this has to come after the binding exists
        // because the loader is given this fragment.
        loadBrainwaves(pendingList)
    }

    /** Adjusts view height by fraction of screen height */
    fun setHeightFraction(view: View?, fraction: Double) {
        // A null view is ignored, so callers can pass binding?.field without checking it first.
        view ?: return
        // The product is truncated toward zero; for example 1,000 px times 0.03 gives 30 px, and
        // 1,001 px times 0.03 (30.03) also gives 30 px.
        val pixels = (resources.displayMetrics.heightPixels * fraction).toInt()
        val lp: ViewGroup.LayoutParams? = view.layoutParams
        // Only the height changes; the width and margins in the existing params stay the same.
        lp?.height = pixels
        view.layoutParams = lp
    }

    /**
     * Rebuilds the recommended-mix row from preferences: when a boolean preference is on, it shows
     * the section and fills soundItems with five presets chosen by a stored mix type; otherwise it
     * hides the section. It is called from onViewCreated, and from onResume when soundItems is
     * null or empty.
     */
    fun refreshMixes() {
        val prefsContext = requireContext()
        StringDecoder.decode(-155971142586588L)
        if (prefsContext.getSharedPreferences(StringDecoder.decode(-156005502324956L), Context.MODE_PRIVATE)
                .getBoolean(StringDecoder.decode(-156057041932508L), false)
        ) {
            binding?.mixSpace?.visibility = View.VISIBLE
            binding?.mixTitle?.visibility = View.VISIBLE
            binding?.mixList?.visibility = View.VISIBLE
            // Each call starts with a new list, so the items from the previous call are dropped
            // and not appended to.
            soundItems = ArrayList()
            if (!soundItems!!.isEmpty()) {
                soundItems?.clear()
            }

            val mixActivity = requireActivity()
            StringDecoder.decode(-155524465987804L)
            val mixTypePref = mixActivity.getSharedPreferences(StringDecoder.decode(-155558825726172L), Context.MODE_PRIVATE)
            // If getString returns null, the elvis operator substitutes a decoded fallback, so
            // mixType is never null.
            val mixType = mixTypePref.getString(StringDecoder.decode(-155610365333724L), StringDecoder.decode(-155743509319900L))
                ?: StringDecoder.decode(-155764984156380L)

            // Each branch sets the title from an HTML string resource and adds five presets;
            // "null" matches a stored literal text, and any other value falls to else, so some
            // list is always built.
            when (mixType) {
                "sleep" -> {
                    binding?.mixTitle?.text = HtmlCompat.fromHtml(resources.getString(2131952055), 0)
                    soundItems?.add(toBeatItem(BeatFilter.SLEEP_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.SLEEP_SECOND))
                    soundItems?.add(toBeatItem(BeatFilter.SLEEP_THIRD))
                    soundItems?.add(toBeatItem(BeatFilter.SLEEP_FOURTH))
                    soundItems?.add(toBeatItem(BeatFilter.SLEEP_FIFTH))
                }

                "focus" -> {
                    binding?.mixTitle?.text = HtmlCompat.fromHtml(resources.getString(2131952054), 0)
                    soundItems?.add(toBeatItem(BeatFilter.FOCUS_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.FOCUS_SECOND))
                    soundItems?.add(toBeatItem(BeatFilter.FOCUS_THIRD))
                    soundItems?.add(toBeatItem(BeatFilter.FOCUS_FOURTH))
                    soundItems?.add(toBeatItem(BeatFilter.FOCUS_FIFTH))
                }

                "stress" -> {
                    binding?.mixTitle?.text = HtmlCompat.fromHtml(resources.getString(2131952057), 0)
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_SECOND))
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_THIRD))
                    // Branches may borrow presets from other groups; this one uses
                    // MEDITATION_FIFTH in its fourth slot, and pain below uses three STRESS
                    // presets and MEDITATION_FIFTH.
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_FIFTH))
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_FIFTH))
                }

                "meditation" -> {
                    binding?.mixTitle?.text = HtmlCompat.fromHtml(resources.getString(2131952053), 0)
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_SECOND))
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_THIRD))
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_FOURTH))
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_FIFTH))
                }

                "pain" -> {
                    binding?.mixTitle?.text = HtmlCompat.fromHtml(resources.getString(2131952056), 0)
                    soundItems?.add(toBeatItem(BeatFilter.PAIN_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_FIFTH))
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_SECOND))
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_FIFTH))
                }

                "null" -> {
                    binding?.mixTitle?.text = HtmlCompat.fromHtml(resources.getString(2131952056), 0)
                    soundItems?.add(toBeatItem(BeatFilter.SLEEP_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.FOCUS_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.STRESS_SECOND))
                    soundItems?.add(toBeatItem(BeatFilter.GENERAL_FOURTH))
                }

                else -> {
                    binding?.mixTitle?.text = HtmlCompat.fromHtml(resources.getString(2131952056), 0)
                    soundItems?.add(toBeatItem(BeatFilter.SLEEP_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.FOCUS_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.MEDITATION_FIRST))
                    soundItems?.add(toBeatItem(BeatFilter.GENERAL_FOURTH))
                    soundItems?.add(toBeatItem(BeatFilter.GENERAL_FIFTH))
                }
            }

            // soundItems was assigned earlier in this branch, so let always runs and the adapter
            // receives the context and the five-item list.
            mixAdapter = soundItems?.let {
                DurationAdapter().apply {
                    context = requireContext()
                    durations = it
                }
            }
            binding?.mixList?.adapter = mixAdapter
            binding?.mixList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The listener is set after the adapter is attached, using the same
            // BeatSelectionListener type as the sound and recent rows.
            mixAdapter?.listener = BeatSelectionListener(this)
        } else {
            binding?.mixSpace?.visibility = View.GONE
            binding?.mixTitle?.visibility = View.GONE
            binding?.mixList?.visibility = View.GONE
        }
    }

    /** Starts a coroutine on the main dispatcher that loads the given list */
    fun loadBrainwaves(list: List<*>) {
        // Cancelling first means that at most one loader started here runs at a time; a newer list
        // replaces an older one in progress.
        loadJob?.cancel()
        // viewLifecycleOwner throws IllegalStateException when there is no view, so this may only
        // be called between onCreateView and onDestroyView.
        loadJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            RemoteMixLoader(this@HomeFragment, list).load()
        }
    }

    /** Starts a coroutine on the main dispatcher that handles the updated recent activities */
    fun saveRecentActivities(activities: ArrayList<RecentActivityBeat>) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The list is passed as ArrayList<Any?> through an unchecked cast; this job is not
            // stored in loadJob, so loadBrainwaves does not cancel it.
            HomeBeatsUpdateCoroutine(this@HomeFragment, activities as ArrayList<Any?>).run()
        }
    }

    /** Adds a new activity to the recent list and updates the database */
    fun addRecentActivity(activity: RecentActivityBeat) {
        // Marks the list as being edited by this fragment; onResume resets the flag.
        isUpdating = true
        var found = false
        // Only the first five entries are searched for a duplicate, that is, one with the same
        // title and type.
        for (i in 0 until min(recentActivities!!.size, 5)) {
            val existing = recentActivities!![i]
            if (existing.title == activity.title && existing.type == activity.type) {
                // A duplicate moves to the front: it is removed and re-added at index 0, and its
                // database row is deleted and inserted again; break ends the loop right after the
                // list changes.
                recentActivities?.remove(existing)
                recentActivities?.add(0, activity)
                recentViewModel.delete(existing)
                recentViewModel.insert(activity)
                found = true
                break
            }
        }
        if (!found) {
            // A new entry goes to the front; with five entries [A,B,C,D,E], adding F gives
            // [F,A,B,C,D,E], and E is then deleted from the database and removed from the list.
            recentActivities?.add(0, activity)
            recentViewModel.insert(activity)
            if (recentActivities!!.size > 5) {
                // The database row is deleted before the list entry is removed, because index 5
                // must still point at the sixth entry.
                recentViewModel.delete(recentActivities!![5])
                recentActivities?.removeAt(5)
            }
        }
        // The updated list is then handed to the coroutine in saveRecentActivities, which runs on
        // the main thread.
        saveRecentActivities(recentActivities!!)
    }

    companion object {
        @JvmStatic
        fun parseDigits(s: String): BigDecimal {
            // Removes every character that is not a digit; for example "1,299.00" becomes
            // "129900", so a decimal point is dropped too and the scale is lost.
            val cleaned = Pattern.compile("[^\\d]")
                .matcher(s)
                .replaceAll("")
            // If the input has no digits, cleaned is empty and the BigDecimal constructor throws
            // NumberFormatException.
            return BigDecimal(cleaned)
        }
    }

}
