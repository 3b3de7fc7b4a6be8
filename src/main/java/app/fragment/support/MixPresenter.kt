/*
 * A Fragment that shows a RecyclerView of ambient sounds and keeps the selection in sync with two
 * activity-scoped view models. LiveData on ProgressViewModel drives it: moves go to moveItem,
 * selection changes go to selectItem, selection data goes to loadSelectedTrack, and the premium
 * flag locks or unlocks rows. selectItem updates the selected count in both view models in step.
 * It also asks the host MainActivity to set a volume or release a player. The host must implement
 * PlaylistListener, because onAttach throws otherwise.
 */
package app.fragment.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ambient.listener.AmbientSoundAdapter
import app.analytics.AnalyticsLogger
import app.bell.ActionSheet
import app.breathing.PremiumCheck
import app.listener.PlaylistListener
import app.strings.StringDecoder
import app.ui.binding.RecyclerBinding
import app.receiver.LayoutRefreshRunnable
import androidx.viewbinding.ViewBindings
import viewmodel.BrainWaveViewModel
import viewmodel.ProgressViewModel
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.premium.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Fragment class
class MixPresenter : Fragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it exists only while the view does;
     * every reader uses safe calls.
     */
    @JvmField
    var binding: RecyclerBinding? = null
    /**
     * Scoped to the activity, so selection, volumes and counts outlive this fragment's view.
     */
    val mainViewModel by activityViewModels<ProgressViewModel>()
    val playerViewModel by activityViewModels<BrainWaveViewModel>()
    /**
     * Stays null when onViewCreated runs without a context; cleared again in onDestroyView.
     */
    @JvmField
    var adapter: AmbientSoundAdapter? = null

    @JvmField
    var selectedItems = ArrayList<Any?>()

    /**
     * The host activity from onAttach, null after onDetach; selectItem casts it to MainActivity.
     */
    @JvmField
    var listener: PlaylistListener? = null

    /** The view model that keeps the sounds' volume levels (ApplyProgressAnimation calls it from Java). */
    fun getMixer(): ProgressViewModel = mainViewModel

    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AnalyticsLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException unless the application object is a MyApplication.
        val appComponent = (requireActivity().application as MyApplication).getAnalyticsLogger()
        this.appComponent = appComponent

        adapter = context?.let {
            AmbientSoundAdapter(this, this, this, this, this, it, PremiumCheck.get())
        }
        // The list's layout and its sounds, as AmbientOwner's observers 0 and 1 do it: the
        // catalogue's ambience-tab sounds (AmbienceFilterCoroutine's filter) become selectedItems.
        mainViewModel.sounds.observe(viewLifecycleOwner) { compact ->
            binding?.recyclerView?.post(LayoutRefreshRunnable(compact, this, 3))
        }
        mainViewModel.items.observe(viewLifecycleOwner) { list ->
            selectedItems.clear()
            selectedItems.addAll(list.filter { it.isAmbienceTab })
            loadSelectedTrack()
        }

        with(mainViewModel) {
            // Registered before the context check, so moves are observed even when the later
            // observers are skipped; the `return` below leaves onViewCreated itself, since `with`
            // is inline.
            itemMoved.observe(viewLifecycleOwner) {
                moveItem(it.first, it.second)
            }

            // The remaining observers are only registered while a context is available
            val ctx = context ?: return

            // The four values map to position, checked, isFavorite and tooltip text.
            itemSelection.observe(viewLifecycleOwner) {
                selectItem(it.first, it.second, it.third, it.fourth)
            }
            secondTabSelection.observe(viewLifecycleOwner) {
                loadSelectedTrack()
            }
            lockState.observe(viewLifecycleOwner) { premium ->
                if (premium) SubscriptionUtils.lockPremiumElements(ctx, binding?.recyclerView)
                else SubscriptionUtils.unlockPremiumElements(ctx, binding?.recyclerView)
            }
            activeCount.observe(viewLifecycleOwner) {
            }
        }
    }

    fun loadSelectedTrack() {
        // Reads the current value when called, not the one that fired the observer, and passes it
        // to AmbientFilter on the Default dispatcher; the coroutine is cancelled with the view.
        val parsedData = mainViewModel.secondTabSelection.value as String?

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) { AmbientFilter(parsedData, this@MixPresenter).filter() }
    }

    /**
     * Does nothing when the host is not a MainActivity; the message is appended to the third
     * decoded string.
     */
    fun showInfo(message: String) {
        (activity as? MainActivity)?.showPromptSheet(
            StringDecoder.decode(-130497691554012L),
            StringDecoder.decode(-130570705998044L),
            StringDecoder.decode(-130695260049628L) + message
        )
    }

    fun selectItem(pos: Int, checked: Boolean, isFavorite: Boolean, tooltipText: String) {
        // Posted on every call, before any branch is chosen, so even unchecking a favorite resets
        // currentStatus.
        playerViewModel.currentStatus.postValue(Pair(-1, false))

        // Treated as 0 before activeCount has ever been set.
        val count = mainViewModel.activeCount.value ?: 0

        if (checked) {
            // At most 16 ambient tracks can be selected at once
            if (count <= 15) {
                // Example: count 15 passes and becomes 16; at 16 a check is ignored with no
                // lookup, volume or count change.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    AmbientItemLookupCoroutine(this@MixPresenter, pos)
                }

                mainViewModel.selectSound(pos)

                listener?.let {
                    // pos indexes volumes directly, so it must be in range; the cast fails if the
                    // listener is not a MainActivity.
                    val result = mainViewModel.volumes[pos].toFloat()
                    (it as MainActivity).setAmbientVolume(result, pos, tooltipText)
                }

                /* Incrementing the number of selected ambient tracks */
                mainViewModel.activeCount.value = count + 1
                // Kept in step with mainViewModel.activeCount, which is set directly and so must
                // be updated on the main thread.
                playerViewModel.incrementCountItemsSelected()
            }
        } else if (!isFavorite) {
            // The player is released before the position leaves the selection.
            listener?.let {
                (it as MainActivity).releaseAmbientPlayer(pos)
            }
            mainViewModel.deselectSound(pos)
            /* Decrementing the number of selected ambient tracks */
            mainViewModel.activeCount.value = count - 1
            playerViewModel.decrementCountItemsSelected()
        } else {
            // Unchecking a favorite only shows the sheet and leaves the selection and count
            // unchanged.
            val modalSheet = ActionSheet()
            modalSheet.show(childFragmentManager, StringDecoder.decode(-130244288483548L))
        }
    }

    fun moveItem(from: Int, to: Int) {
        // Tied to the view lifecycle, so a pending move is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            AmbientProgressAnimator(this@MixPresenter, from, to)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is PlaylistListener) {
            throw ClassCastException(
                "$context" + StringDecoder.decode(-129707417571548L)
            )
        }
        listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.ambient_fragment_mix, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val layout = view as ConstraintLayout
        binding = RecyclerBinding(layout, recyclerView, 0)
        return layout
    }

    override fun onDestroyView() {
        // Runs while binding is still set, so the RecyclerView drops its adapter before the
        // binding reference is lost.
        binding?.recyclerView?.adapter = null
        adapter = null
        selectedItems.clear()
        binding = null
        super.onDestroyView()
    }
}
