/*
 * Shows one beat category. The category held in the activity-scoped BrainWaveViewModel chooses the
 * header image and title, and the number of matching BeatFilter entries fills two count labels. A
 * two-page BeatPagerAdapter fills a ViewPager2 that cannot be swiped and is linked to a TabLayout,
 * which some categories hide. Scrolling the NestedScrollView past 25 px starts a fade-in on a
 * field animator, and scrolling back starts a fade-out. isScrolled and currentAnimator record
 * which fade last ran, so each crossing starts at most one animation. onDestroyView cancels any
 * running fade and resets that state together with the binding.
 */
package com.project.rbxproject.Fragments

import adapters.BeatPagerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.project.rbxproject.R
import comparators.BeatComparator
import app.analytics.BeatFilter
import app.ui.binding.ToolbarTabsBinding
import strings.StringDecoder
import app.ui.binding.*
import viewmodel.BrainWaveViewModel
import androidx.viewbinding.ViewBindings

class BeatLibraryFragment : Fragment() {
    private val TAG = StringDecoder.decode(-93865915486428L)
    @JvmField
    var binding: ToolbarTabsBinding? = null
    private val viewModel by activityViewModels<BrainWaveViewModel>()

    /**
     * Records the last state that started a fade: true after the fade-in began, false after the
     * fade-out began. It does not say whether an animation is still running.
     */
    @JvmField
    var isScrolled: Boolean = false
    /**
     * False for the eight categories tested in onViewCreated; those hide the TabLayout.
     */
    @JvmField
    var showTabs: Boolean = false
    /**
     * Both animators are created once per fragment instance and reused on every crossing,
     * including after the view is recreated. Fade-in runs 0 to 1 and fade-out runs 1 to 0.
     */
    @JvmField
    var fadeInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    @JvmField
    var fadeOutAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)
    /**
     * The last fade started. It is kept so a running fade can be checked or cancelled on scroll
     * and cancelled in onDestroyView.
     */
    @JvmField
    var currentAnimator: ValueAnimator? = null
    init {
        // The toolbar's title and count follow both fades (HeaderAnimationListener type 1).
        fadeInAnimator.addUpdateListener(app.fragment.support.HeaderAnimationListener(this, 1))
        fadeOutAnimator.addUpdateListener(app.fragment.support.HeaderAnimationListener(this, 1))
    }
    /**
     * Title used when the category matches none of the branches in onViewCreated. Because it is a
     * field, it also keeps any title set for an earlier view.
     */
    @JvmField
    var genreTitle: String = StringDecoder.decode(-93951814832348L)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492937, container, false)

        // Looks up a required child view, failing with the resource name of the missing id
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val labelText = requireChild(2131296551) as TextView
        val headerImage = requireChild(2131296838) as ImageView
        // Looked up only to confirm that it exists in the layout.
        requireChild(2131296839)
        val scrollView = requireChild(2131297083) as NestedScrollView
        val captionText = requireChild(2131297116) as TextView
        requireChild(2131297277) as ConstraintLayout
        val root = view as ConstraintLayout
        // Its top margin is set from the window insets in onViewCreated.
        val statusBarSpace = requireChild(2131297509)
        val tabLayout = requireChild(2131297538) as TabLayout
        val toolbar = requireChild(2131297629) as MaterialToolbar
        val toolbarTitleText = requireChild(2131297630) as TextView
        val toolbarCaptionText = requireChild(2131297631) as TextView
        val viewPager = requireChild(2131297694) as ViewPager2

        binding = ToolbarTabsBinding(root, labelText, headerImage, scrollView, captionText, statusBarSpace,
            tabLayout, toolbar, toolbarTitleText, toolbarCaptionText, viewPager)
        return root
    }

    override fun onDestroyView() {
        // Cancelling stops further update callbacks after the views are gone. Resetting isScrolled
        // makes a recreated view start unscrolled, so its first scroll past the threshold fades in
        // again.
        currentAnimator?.cancel()
        currentAnimator = null
        isScrolled = false
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spacer's top margin matches the system bar's top inset, so a 24 px status bar gives
        // a 24 px margin. The insets are returned unchanged, so they are not consumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.statusBarSpace) { container, windowInsets ->
            val sysBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            container.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = sysBars.top
            }

            windowInsets
        }

        if (binding != null) {
            (binding!!.scrollView as NestedScrollView).setOnScrollChangeListener { _, _, scrollY, _, _ ->
                // A crossing back while a fade runs ends that fade, so the opposite one starts below.
                if (currentAnimator?.isRunning == true && (scrollY > 25) != isScrolled) currentAnimator?.cancel()
                // While a fade runs and no crossing happened, scroll events are ignored, and the
                // state is checked again on the next event after the fade ends. For example,
                // scrolling from 40 to 60 during a fade-in does nothing, but dropping to 10
                // cancels it and starts the fade-out from 1.
                if (currentAnimator?.isRunning == true)
                    return@setOnScrollChangeListener

                // The threshold is strict: scrollY 26 counts as scrolled, and 25 does not.
                if (scrollY > 25) {
                    if (!isScrolled) {
                        isScrolled = true
                        currentAnimator = fadeInAnimator
                        fadeInAnimator.start()
                    }
                } else {
                    if (isScrolled) {
                        isScrolled = false
                        currentAnimator = fadeOutAnimator
                        fadeOutAnimator.start()
                    }
                }
            }
        }

        // The navigation listener is set in a posted task on the toolbar's queue. The binding is
        // read again with safe calls inside the task because the view may be destroyed before it
        // runs. navigateUp returns to the previous destination.
        if (binding != null)
            (binding!!.toolbar as MaterialToolbar).post { (binding?.toolbar as MaterialToolbar?)?.setNavigationOnClickListener { androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp() } }

        // A null category falls back to a default string from StringDecoder.
        val genre = viewModel.category.value ?: StringDecoder.decode(-94286822281436L)
        // Hides the tabs when the category equals any of these eight strings.
        showTabs = !(
                genre == StringDecoder.decode(-94170858164444L) ||
                        genre == StringDecoder.decode(-94205217902812L) ||
                        genre == StringDecoder.decode(-94149383327964L) ||
                        genre == StringDecoder.decode(-94042009145564L) ||
                        genre == StringDecoder.decode(-94016239341788L) ||
                        genre == StringDecoder.decode(-94102138687708L) ||
                        genre == StringDecoder.decode(-94067778949340L) ||
                        genre == StringDecoder.decode(-94226692739292L)
                )

        // Artwork categories load their image with centerCrop, use the same drawable as
        // placeholder, and use the category itself as the title.
        if (genre == StringDecoder.decode(-94931067375836L)) {
            Glide.with(requireContext())
                .load(R.drawable.abstract_dark_blue_rectangle)
                .centerCrop()
                .placeholder(R.drawable.abstract_dark_blue_rectangle)
                .into(binding!!.headerImage)

            genreTitle = genre
        } else if (genre == StringDecoder.decode(-94746383782108L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_100)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95038441558236L)
        } else if (genre == StringDecoder.decode(-94763563651292L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_110)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95051326460124L)
        } else if (genre == StringDecoder.decode(-94780743520476L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_120)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95064211362012L)
        } else if (genre == StringDecoder.decode(-94965427114204L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_130)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95077096263900L)
        } else if (genre == StringDecoder.decode(-94982606983388L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_140)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95089981165788L)
        } else if (genre == StringDecoder.decode(-94999786852572L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_150)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95102866067676L)
        } else if (genre == StringDecoder.decode(-94858052931804L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_200)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95115750969564L)
        } else if (genre == StringDecoder.decode(-94875232800988L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_210)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95128635871452L)
        } else if (genre == StringDecoder.decode(-94913887506652L)) {
            Glide.with(requireContext())
                .load(R.drawable.image_bpm_220)
                .centerInside()
                .into(binding!!.headerImage)

            genreTitle = genre + StringDecoder.decode(-95141520773340L)
        } else if (genre == StringDecoder.decode(-95016966721756L)) {
            Glide.with(requireContext())
                .load(R.drawable.art_composition_with_shiny_sphere_mirror)
                .centerCrop()
                .placeholder(R.drawable.art_composition_with_shiny_sphere_mirror)
                .into(binding!!.headerImage)

            genreTitle = genre
        } else if (genre == StringDecoder.decode(-94892412670172L)) {
            Glide.with(requireContext())
                .load(R.drawable.golden_mech_wave)
                .centerCrop()
                .placeholder(R.drawable.golden_mech_wave)
                .into(binding!!.headerImage)

            genreTitle = genre
        } else if (genre == StringDecoder.decode(-94832283128028L)) {
            Glide.with(requireContext())
                .load(R.drawable.chrome_3d_wave_microphone_on_abstract_background)
                .centerCrop()
                .placeholder(R.drawable.chrome_3d_wave_microphone_on_abstract_background)
                .into(binding!!.headerImage)

            genreTitle = genre
        } else if (genre == StringDecoder.decode(-94634714632412L)) {
            Glide.with(requireContext())
                .load(R.drawable.abstract_composition)
                .centerCrop()
                .placeholder(R.drawable.abstract_composition)
                .into(binding!!.headerImage)

            genreTitle = genre
        } else if (genre == StringDecoder.decode(-94660484436188L)) {
            Glide.with(requireContext())
                .load(R.drawable.art_composition_with_shiny_sphere)
                .centerCrop()
                .placeholder(R.drawable.art_composition_with_shiny_sphere)
                .into(binding!!.headerImage)

            genreTitle = genre
        } else if (genre == StringDecoder.decode(-94797923389660L)) {
            Glide.with(requireContext())
                .load(R.drawable.decorative_geometric_background)
                .centerCrop()
                .placeholder(R.drawable.decorative_geometric_background)
                .into(binding!!.headerImage)

            genreTitle = genre
        } else if (genre == StringDecoder.decode(-94707729076444L)) {
            Glide.with(requireContext())
                .load(R.drawable.beautiful_black_abstract_background)
                .centerCrop()
                .placeholder(R.drawable.beautiful_black_abstract_background)
                .into(binding!!.headerImage)

            genreTitle = genre
        }

        val title = genreTitle

        // Counts the BeatFilter entries whose genre matches the category ignoring case and whose
        // level is not 0f. If three entries match and one has level 0f, the count is "2". Only the
        // size of the sorted list is used.
        val size = BeatFilter.values().filter { it.genre.equals(genre, true) && it.level != 0f }
            .sortedWith(BeatComparator()).size.toString()

        binding?.titleText?.text = title
        // Each count label gets its own suffix from StringDecoder; the toolbar count uses a
        // different key.
        binding?.countText?.text = StringBuilder().append(size).append(StringDecoder.decode(-94437146136796L)).toString()
        binding?.toolbarTitle?.text = title
        binding?.toolbarCount?.text = StringBuilder().append(size).append(StringDecoder.decode(-94467210907868L)).toString()

        // Built on childFragmentManager and the view lifecycle, so the page fragments belong to
        // this fragment and follow its view rather than the fragment instance.
        val adapter = BeatPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle
        )

        if (binding != null)
            (binding!!.viewPager as ViewPager2).adapter = adapter

        // attach() must run after the pager has an adapter, or TabLayoutMediator throws
        // IllegalStateException. Position 0 gets the first label, and every other position gets
        // the second.
        TabLayoutMediator(binding!!.tabLayout as TabLayout, binding!!.viewPager as ViewPager2) { tab, position ->
            tab.text = when (position) {
                0 -> "Истории"
                else -> "Активность"
            }
        }.attach()

        // Only the tab strip is hidden. The pager keeps its adapter, and with swiping off, nothing
        // in this fragment can change the page.
        if (!showTabs && binding != null)
            (binding!!.tabLayout as TabLayout).visibility = View.GONE

        // Turns off swiping; visible tabs still switch pages through the mediator.
        if (binding != null)
            (binding!!.viewPager as ViewPager2).isUserInputEnabled = false
    }
}
