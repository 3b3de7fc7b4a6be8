/*
 * Builds a screen with a tab strip, a two-page pager and two horizontal chip lists, and keeps
 * their state in the activity-scoped ProgressViewModel. onCreateView finds the required views and
 * wraps them in MixPlayerBinding, or throws with the name of the first one it cannot find.
 * onViewCreated then sets up the premium button, the pager and both chip lists, restores each
 * list's selection from the view model, and observes firstLoad and navigationEvent to fade the
 * lists in or out. Because selections live in the view model, they survive the view being
 * destroyed and rebuilt. onDestroyView detaches every adapter and drops the binding.
 */
package com.project.rbxproject.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import adapters.AmbientPagerAdapter
import app.ambient.listener.BeatListAdapter
import app.breathing.ChipItem
import app.breathing.PremiumCheck
import app.db.MixPlayerBinding
import app.fragment.support.TabSelectionListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.AmbientListener
import strings.StringDecoder
import viewmodel.ProgressViewModel

class MainAmbientFragment : Fragment() {
    /**
     * Holds the views only between onCreateView and onDestroyView; every later access goes through
     * binding?. so work arriving after the view is gone skips its view changes.
     */
    var binding:  MixPlayerBinding?=null
    var listener: AmbientListener? = null
    var firstTabItems: MutableList<ChipItem>? = null
    var firstAdapter:  BeatListAdapter? = null
    var secondTabItems:MutableList<ChipItem>? = null
    var secondAdapter:  BeatListAdapter? = null
    /**
     * Shared with the host activity, so its selection and visibility values outlive this
     * fragment's view.
     */
    val  viewModel: ProgressViewModel by activityViewModels()

    var dataLoaded = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement AmbientListener; any other host fails here at attach time
        // instead of later.
        if (context is AmbientListener) {
            listener = context
        } else {
            throw ClassCastException(context.toString() + StringDecoder.decode(-135638767407324L))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492959, container, false)
        // Bind the required views; the id of the first missing one is reported
        var missingId = 2131296381
        // Each lookup sets missingId before testing, so when one comes back null the throw below
        // names exactly that view.
        val job = ViewBindings.findChildViewById<View>(view, 2131296381) as RecyclerView?
        if (job != null) {
            // This ImageView is not null-checked, so a layout without it still binds and the
            // binding gets null here.
            val active = ViewBindings.findChildViewById<View>(view, 2131296386) as ImageView?
            missingId = 2131296879
            // Several ids, such as this one and the 2131297429–2131297433 range, are only checked
            // for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<View>(view, 2131296879) != null) {
                missingId = 2131297069
                val levels = ViewBindings.findChildViewById<View>(view, 2131297069) as RecyclerView?
                if (levels != null) {
                    missingId = 2131297429
                    if (ViewBindings.findChildViewById<View>(view, 2131297429) != null) {
                        missingId = 2131297430
                        if (ViewBindings.findChildViewById<View>(view, 2131297430) != null) {
                            missingId = 2131297431
                            if (ViewBindings.findChildViewById<View>(view, 2131297431) != null) {
                                missingId = 2131297432
                                if (ViewBindings.findChildViewById<View>(view, 2131297432) != null) {
                                    missingId = 2131297433
                                    if (ViewBindings.findChildViewById<View>(view, 2131297433) != null) {
                                        missingId = 2131297535
                                        val cache = ViewBindings.findChildViewById<View>(view, 2131297535) as TabLayout?
                                        if (cache != null) {
                                            missingId = 2131297678
                                            val fades = ViewBindings.findChildViewById<View>(view, 2131297678) as MaterialButton?
                                            if (fades != null) {
                                                missingId = 2131297694
                                                val slots = ViewBindings.findChildViewById<View>(view, 2131297694) as ViewPager2?
                                                if (slots != null) {
                                                    // The layout root must be a ConstraintLayout, or
                                                    // this cast throws.
                                                    val root = view as ConstraintLayout
                                                    binding = MixPlayerBinding(root, job, active, levels, cache, fades, slots, 4)
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id, which is
        // turned into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {

        val mainActivity = activity as MainActivity



        // Clear adapters and data

        firstAdapter = null
        firstTabItems = null
        secondAdapter = null
        secondTabItems = null
        (binding?.levels as RecyclerView?)?.adapter = null
        (binding?.job as RecyclerView?)?.adapter = null
        (binding?.slots as ViewPager2?)?.adapter = null
        binding = null
        super.onDestroyView()

    }

    override fun onDetach() {
        // Drops the reference to the host activity once the fragment is detached from it.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as MyApplication).analytics
        // Premium users never see the upgrade button; the others get it along with a click handler
        // that opens the treatments screen.
        if (PremiumCheck.isPremium()) {
            // Ako je korisnik premium, sakrij dugme koristeći binding
            (binding?.fades as MaterialButton?)?.visibility = View.GONE
        } else {
            // Ako nije premium korisnik, prikaži dugme koristeći binding
            (binding?.fades as MaterialButton?)?.visibility = View.VISIBLE
            (binding?.fades as MaterialButton?)?.setOnClickListener {

                // Single-top launch keeps repeated taps from stacking several copies of the
                // destination.
                val navOptions: NavOptions = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setEnterAnim(R.anim.slide_up)
                    .setExitAnim(R.anim.pop_exit)
                    .build()
                findNavController()
                    .navigate(R.id.action_mainAmbientFragment_to_onTreatments, null, navOptions)


            }
        }
        // Pages are hosted by childFragmentManager and tied to this fragment's lifecycle.
        val pagerAdapter = AmbientPagerAdapter(childFragmentManager, lifecycle, 1)
        (binding?.slots as ViewPager2?)?.adapter = pagerAdapter
        // Links the tab strip to the pager; position 0 is titled "Breathing Exercises" and every
        // other position "Meditation Exercises". The !! holds because onCreateView always sets the
        // binding before this runs.
        TabLayoutMediator((binding?.cache as TabLayout?)!!, (binding?.slots as ViewPager2?)!!,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.text = if (position == 0) "Breathing Exercises" else "Meditation Exercises"
            }).attach()





        // Ten chips, with only the first created in the selected state.
        firstTabItems = mutableListOf(
            ChipItem(StringDecoder.decode(-136042494333148L), true),
            ChipItem(StringDecoder.decode(-136059674202332L), false),
            ChipItem(StringDecoder.decode(-136076854071516L), false),
            ChipItem(StringDecoder.decode(-136111213809884L), false),
            ChipItem(StringDecoder.decode(-136141278580956L), false),
            ChipItem(StringDecoder.decode(-136192818188508L), false),
            ChipItem(StringDecoder.decode(-136218587992284L), false),
            ChipItem(StringDecoder.decode(-136240062828764L), false),
            ChipItem(StringDecoder.decode(-136274422567132L), false),
            ChipItem(StringDecoder.decode(-136321667207388L), false),


            )
        firstAdapter = BeatListAdapter(firstTabItems!!, requireContext(), 0)
        (binding?.job as RecyclerView?)?.adapter = firstAdapter
        (binding?.job as RecyclerView?)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Chip events from this adapter are delivered to this fragment.
        firstAdapter?.listener = this


        // On a first visit the stored value is null or empty, so it is set to the first chip's
        // label and that chip is marked. On a return visit the stored label is marked instead, and
        // the list is scrolled back to its start.
        if (viewModel.firstTabSelection.value.isNullOrEmpty()) {
            viewModel.firstTabSelection.value = StringDecoder.decode(-136042494333148L) // Default selection
            firstAdapter?.markSelected(viewModel.firstTabSelection.value!!)
        } else {
            firstAdapter?.markSelected(viewModel.firstTabSelection.value!!)
            viewLifecycleOwner.lifecycleScope.launch { (binding?.job as RecyclerView?)?.scrollToPosition(0) }
        }
        // Eight chips, with only the first created in the selected state; the setup mirrors the
        // first list.
        secondTabItems = mutableListOf(
            ChipItem(StringDecoder.decode(-136566480343260L), true),
            ChipItem(StringDecoder.decode(-136583660212444L), false),
            ChipItem(StringDecoder.decode(-136600840081628L), false),
            ChipItem(StringDecoder.decode(-136635199819996L), false),
            ChipItem(StringDecoder.decode(-136669559558364L), false),
            ChipItem(StringDecoder.decode(-136725394133212L), false),
            ChipItem(StringDecoder.decode(-136751163936988L), false),
            ChipItem(StringDecoder.decode(-136802703544540L), false)

            )
        secondAdapter = BeatListAdapter(secondTabItems!!, requireContext(), 4)
        (binding?.levels as RecyclerView?)?.adapter = secondAdapter
        (binding?.levels as RecyclerView?)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        secondAdapter?.listener = this
        // Same restore rule as the first list, applied to secondTabSelection and the second list.
        if (viewModel.secondTabSelection.value.isNullOrEmpty()) {
            viewModel.secondTabSelection.value = StringDecoder.decode(-136566480343260L) // Default selection
            secondAdapter?.markSelected(viewModel.secondTabSelection.value!!)
        } else {
            secondAdapter?.markSelected(viewModel.secondTabSelection.value!!)
            viewLifecycleOwner.lifecycleScope.launch { (binding?.levels as RecyclerView?)?.scrollToPosition(0) }
        }


        // When firstLoad is true, both lists fade in and firstLoad is set to false. That new value
        // reaches this same observer, which takes the else branch and simply leaves the lists
        // visible, so only the first showing animates.
        if (!dataLoaded) {
            viewModel.firstLoad.observe(viewLifecycleOwner, Observer { isFirstLoad ->
                if (isFirstLoad) {
                    // Prvi prikaz
                    (binding?.job as RecyclerView?)?.let { fadeInRecycler(this, it) }
                    (binding?.levels as RecyclerView?)?.let { fadeInRecycler(this, it) }
                    // Postavite viewModel.firstLoad na false
                    viewModel.firstLoad.value = false
                } else {
                    // Već prikazivano
                    (binding?.job as RecyclerView?)?.visibility = View.VISIBLE
                    (binding?.levels as RecyclerView?)?.visibility = View.VISIBLE
                }
            })

        }

        (binding?.active as ImageView?)?.setOnClickListener {
            // Same options as the upgrade button: single-top launch with slide-up enter.
            val navOptions: NavOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_up)
                .setExitAnim(R.anim.pop_exit)
                .build()
            findNavController().navigate(R.id.myHearts, null, navOptions)
        }

        // Setup observers
        viewModel.navigationEvent.observe(viewLifecycleOwner) { pair ->
            pair?.let {
                (binding?.job as RecyclerView?)?.let { recycler ->
                    if (it.first) fadeInRecycler(this, recycler) else fadeOutRecycler(this, recycler)
                }
                (binding?.levels as RecyclerView?)?.let { recycler ->
                    if (it.second) fadeInRecycler(this, recycler) else fadeOutRecycler(this, recycler)
                }
            }
        }


        (binding?.cache as TabLayout?)?.addOnTabSelectedListener(TabSelectionListener(this))
        (binding?.slots as ViewPager2?)?.setUserInputEnabled(false)

        // For premium users both lists fade in after 2000 ms, whatever firstLoad holds. The
        // coroutine runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed before the delay ends.
        if (PremiumCheck.isPremium()) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                delay(2000)
                (binding?.job as RecyclerView?)?.let { fadeInRecycler(this@MainAmbientFragment, it) }
                (binding?.levels as RecyclerView?)?.let { fadeInRecycler(this@MainAmbientFragment, it) }
            }


        }



    }

    companion object {
        /**
         * Fades from alpha 0 to 1 over 300 ms, but only for a list that is INVISIBLE. A call on a
         * list that is already visible does nothing, so repeated navigation events cannot restart
         * the animation.
         */
        fun fadeInRecycler(fragment: MainAmbientFragment, recycler: RecyclerView) {
            val fadeIn = AlphaAnimation(0.0f, 1.0f).apply {
                duration = 300
            }
            if (recycler.visibility == View.INVISIBLE) {
                recycler.startAnimation(fadeIn)
                recycler.visibility = View.VISIBLE
            }
        }


        /**
         * Mirror of the fade-in: it acts only on a VISIBLE list and leaves it INVISIBLE rather
         * than GONE, so the list keeps its place in the layout.
         */
        fun fadeOutRecycler(fragment: MainAmbientFragment, recycler: RecyclerView) {
            val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
                duration = 300
            }
            if (recycler.visibility == View.VISIBLE) {
                recycler.startAnimation(fadeOut)
                recycler.visibility = View.INVISIBLE
            }
        }
    }



}
