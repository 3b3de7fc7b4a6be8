/*
 * Inflates a card-list layout, binds its views by numeric ID, and then picks a solfeggio frequency
 * from the category held in the activity-scoped BrainWaveViewModel. A recognised frequency string
 * selects a BeatFilter, computes the premium lock, loads a level image with Glide and fills the
 * card through showFrequencyCard; any other category hides the card. It then observes both view
 * models through adapters tied to the view lifecycle and launches LoadSessionItemsCoroutine with
 * the card-visibility flag. onCreateView must run before onViewCreated because every later step
 * reads binding, and onDestroyView drops binding, the adapter and the lists.
 */
package app.fragment.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ambient.listener.BrainwaveListAdapter
import app.breathing.PremiumCheck
import app.ui.binding.CardListItemBinding
import com.bumptech.glide.Glide
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import kotlinx.coroutines.launch
import app.analytics.AnalyticsLogger
import app.analytics.BeatFilter
import observers.ObserverAdapter
import recent.RecentActivityViewModel
import viewmodel.BrainWaveViewModel
import views.ViewFinder

class SolfeggioFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * category value.
     */
    val sessionViewModel: BrainWaveViewModel by activityViewModels()
    /**
     * Scoped to this fragment alone; its frequencyState is observed in onViewCreated.
     */
    private val frequencyViewModel: RecentActivityViewModel by viewModels()
    var sessions: List<Any>? = null
    var items: ArrayList<Any>? = null
    var currentBrainWave: PlayPageBrainWaveObject? = null

    var isFirstLoad = true
    var isCardVisible = false
    /**
     * Must be computed before showFrequencyCard runs, since that method reads it to choose between
     * the lock and play icons.
     */
    var isLocked = false

    var currentCategory: String = "Sleep"
    var selectedFrequency: BeatFilter = BeatFilter.SOLFEGGIO_174
    var pendingTitle: String = ""
    /**
     * Set only when onCreateView finds every view, and nulled in onDestroyView; after that the
     * binding?. calls in this class do nothing.
     */
    var binding: CardListItemBinding? = null

    var adapter: BrainwaveListAdapter? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var userSettings: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.card_list_item, container, false)

        // Look the views up one by one; the first missing ID is reported below
        var missingId = 2131296272
        val firstCard = ViewFinder.findById(2131296272, root) as CardView?
        if (firstCard != null) {
            missingId = 2131296273
            val cardLayout = ViewFinder.findById(2131296273, root) as ConstraintLayout?
            if (cardLayout != null) {
                missingId = 2131296849
                // This view has to exist, but it is neither kept nor passed to the binding.
                if ((ViewFinder.findById(2131296849, root) as CardView?) != null) {
                    missingId = 2131297179
                    val firstImage = ViewFinder.findById(2131297179, root) as ImageView?
                    if (firstImage != null) {
                        missingId = 2131297328
                        val recyclerView = ViewFinder.findById(2131297328, root) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131297375
                            val secondImage = ViewFinder.findById(2131297375, root) as ImageView?
                            if (secondImage != null) {
                                missingId = 2131297405
                                val secondCard = ViewFinder.findById(2131297405, root) as CardView?
                                if (secondCard != null) {
                                    missingId = 2131297524
                                    val firstText = ViewFinder.findById(2131297524, root) as TextView?
                                    if (firstText != null) {
                                        missingId = 2131297615
                                        val secondText = ViewFinder.findById(2131297615, root) as TextView?
                                        if (secondText != null) {
                                            // The cast throws ClassCastException if the inflated
                                            // root is not a LinearLayout.
                                            val rootLayout = root as LinearLayout
                                            binding = CardListItemBinding(
                                                rootLayout, firstCard, cardLayout, firstImage, recyclerView,
                                                secondImage, secondCard, firstText, secondText
                                            )
                                            return rootLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID whose lookup returned null; for example, if the fourth
        // lookup fails, the message names the resource of the first image.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The fragment outlives its view, so view-bound references are released here; items is emptied
     * before being dropped.
     */
    override fun onDestroyView() {
        currentBrainWave = null
        items?.clear()
        items = null
        adapter = null
        sessions = null
        binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the activity's application to be a MyApplication, or the cast throws.
        userSettings = (requireActivity().application as MyApplication).getAnalyticsLogger()

        // Bound to viewLifecycleOwner, so the observer stops with the view and a recreated view
        // registers a fresh one.
        frequencyViewModel.frequencyState.observe(
            viewLifecycleOwner,
            ObserverAdapter(VolumeChangeListener(this, 1), 5, false)
        )

        // Each new view starts from an empty list, even if the fragment kept one from an earlier
        // view.
        items?.clear()
        items = ArrayList()

        // A null category falls back to "Sleep", which matches none of the frequency branches and
        // so hides the card.
        currentCategory = sessionViewModel.category.value ?: "Sleep"
        when (currentCategory) {
            "174" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_174
                // Locked only for a non-premium user on a premium-only filter; e.g. isPremium()
                // false with premiumOnly true gives true, while a premium user always gets false.
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                // Relies on the binding built in onCreateView; the !! throws if it is null.
                Glide.with(requireContext()).load(R.drawable.level_one).into(binding?.subtitleView as ImageView)
                showFrequencyCard("174")
            }

            "285" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_285
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_two).into(binding?.subtitleView as ImageView)
                showFrequencyCard("285")
            }

            "396" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_396
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_three).into(binding?.subtitleView as ImageView)
                showFrequencyCard("396")
            }

            "417" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_417
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_four).into(binding?.subtitleView as ImageView)
                showFrequencyCard("417")
            }

            "528" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_528
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_five).into(binding?.subtitleView as ImageView)
                showFrequencyCard("528")
            }

            "639" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_639
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_six).into(binding?.subtitleView as ImageView)
                showFrequencyCard("639")
            }

            "741" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_741
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_seven).into(binding?.subtitleView as ImageView)
                showFrequencyCard("741")
            }

            "852" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_852
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_eight).into(binding?.subtitleView as ImageView)
                showFrequencyCard("852")
            }

            "963" -> {
                selectedFrequency = BeatFilter.SOLFEGGIO_963
                isLocked = (!PremiumCheck.isPremium()) && selectedFrequency.premiumOnly
                Glide.with(requireContext()).load(R.drawable.level_nine).into(binding?.subtitleView as ImageView)
                showFrequencyCard("963")
            }

            else -> {
                // An unmatched category hides both the card and its footer.
                isCardVisible = false
                binding?.cardLayout?.visibility = View.GONE
                binding?.footerView?.visibility = View.GONE
            }
        }

        // The built-in categories hide the card; any other value keeps it shown
        isCardVisible = currentCategory !in listOf(
            "Healing", "Body", "Mind", "Sleep", "Study", "Meditation", "Planets", "Emotions"
        )

        sessionViewModel.sessionUpdates.observe(
            viewLifecycleOwner,
            ObserverAdapter(VolumeChangeListener(this, 0), 5, false)
        )

        // Copied into a local so the coroutine receives the value decided here, not whatever
        // isCardVisible holds when it later runs.
        val showCard = isCardVisible
        // The scope is cancelled with the view, so the loader stops if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            LoadSessionItemsCoroutine(
                owner = this@SolfeggioFragment,
                showCard = showCard
            ).run()
        }

    }

    /**
     * Fills the card from a frequency string, e.g. "528" sets the subtitle to "528Hz" and the
     * title to a 528Hz listening line; the icon follows isLocked, so callers set isLocked first.
     */
    fun showFrequencyCard(frequency: String) {
        isCardVisible = true

        binding?.footerView?.visibility = View.VISIBLE
        binding?.cardLayout?.visibility = View.VISIBLE
        binding?.secondCard?.text = "${frequency}Hz"
        binding?.titleView?.text = "Listen to the ${frequency}Hz pure solfeggio frequency."
        if (isLocked) {
            (binding?.imageTwo as ImageView?)?.setImageResource(R.drawable.lock)
        } else {
            (binding?.imageTwo as ImageView?)?.setImageResource(R.drawable.play_white)
        }

        // Both click targets share one listener class and are told apart by selector 0 for the
        // footer and 1 for the second card.
        binding?.footerView?.setOnClickListener(SolfeggioCardClickListener(this, 0))

        binding?.secondCard?.setOnClickListener(SolfeggioCardClickListener(this, 1))
    }

    /**
     * Any text with a non-whitespace character, e.g. "528Hz", takes R.color.common, while "" or "
     * " take R.color.common2.
     */
    fun tintFrequencyText(text: String) {
        if (text.isNotBlank() && text.isNotEmpty()) {
            binding?.secondCard?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.common
                )
            )
        } else {
            binding?.secondCard?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.common2
                )
            )
        }
    }

}
