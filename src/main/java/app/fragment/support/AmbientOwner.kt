/*
 * Shows ambient sounds in a RecyclerView and keeps the user's picks in ProgressViewModel, and
 * tells BrainWaveViewModel about each add or removal. onCreateView builds the binding.
 * onViewCreated builds the adapter and observes the view model's sounds, selected sounds, filter,
 * lock state and active count against the view lifecycle. advanceStep adds or removes a sound: it
 * updates the view model's selection and counter, mirrors the change on the host MainActivity and
 * starts view-lifecycle coroutines.
 */
package app.fragment.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.MainActivity
import com.project.rbxproject.premium.MyApplication
import app.ambient.listener.AmbientSoundAdapter
import app.analytics.AnalyticsLogger
import app.ui.binding.RecyclerBinding
import viewmodel.ProgressViewModel
import viewmodel.BrainWaveViewModel
import app.callback.PlaylistListener
import app.bell.ActionSheet
import app.breathing.PremiumCheck
import app.playback.ObserverFunctionWrapper
import app.text.StringDecoder
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.project.rbxproject.Data.AmbientItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AmbientOwner : Fragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is null whenever no view exists.
     */
    var binding: RecyclerBinding? = null
    /**
     * Captured in onAttach and cleared in onDetach; advanceStep casts it to MainActivity.
     */
    @JvmField
    var listener: PlaylistListener? = null
    @JvmField
    var adapter: AmbientSoundAdapter? = null
    /**
     * Selectors 0 to 2 feed this delegate, and 3 to 5 feed playViewModel's.
     */
    val progressViewModel: ProgressViewModel by activityViewModels()
    val playViewModel: BrainWaveViewModel by activityViewModels()
    var analytics: AnalyticsLogger? = null

    @JvmField
    var items: ArrayList<AmbientItem> = ArrayList()

    /**
     * Hands the filter's current value, which may be null, to AmbientFilterCoroutine in a
     * coroutine from the view lifecycle owner; viewLifecycleOwner throws when the fragment has no
     * view.
     */
    fun startSessionLoop() {
        val descriptionKey = getViewModel().firstTabSelection.value

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch(Dispatchers.Default) {
            filterAmbientItems(
                descriptionKey,
                this@AmbientOwner
            )
        }

    }

    fun getViewModel(): ProgressViewModel {
        return progressViewModel
    }

    /**
     * Same pattern as startSessionLoop, with position and value passed unchanged to
     * VolumeUpdateTask.
     */
    fun updateProgress(position: Int, value: Int) {
        val owner = viewLifecycleOwner
        val coroutineScope = owner.lifecycleScope
        coroutineScope.launch(Dispatchers.Default, block = VolumeUpdateTask(
                this@AmbientOwner,
                position,
                value,
                null
            ) as suspend CoroutineScope.() -> Unit)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host does not implement PlaylistListener.
        listener = if (context is PlaylistListener) {
            context
        } else {
            throw ClassCastException(
                "$context${StringDecoder.decode(-106467349532892L)}"
            )
        }

    }

    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val rootView = _inflater.inflate(2131492963, _container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131297070)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131297070)}")
        val binding_root = rootView as ConstraintLayout
        val binding_recyclerView =
            RecyclerBinding(
                binding_root,
                recyclerView,
                0x1
            )
        binding = binding_recyclerView
        return binding_root
    }

    /**
     * The adapter is taken off the RecyclerView before references are dropped, so the view does
     * not keep the adapter, and through it this fragment, alive.
     */
    override fun onDestroyView() {
        this.binding?.let { it.recyclerView.adapter = null }
        adapter = null
        items.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the application object is MyApplication.
        analytics = (this.requireActivity().application as MyApplication).analyticsLogger()

        // Null when there is no context; the fragment fills the first five constructor slots.
        adapter = context?.let {
            AmbientSoundAdapter(
                this,
                this,
                this,
                this,
                this,
                it,
                PremiumCheck.get()
            )
        }

        // Bound to viewLifecycleOwner, so observers stop with the view and are added again for
        // each new view.
        getViewModel().sounds.observe(
            this.viewLifecycleOwner,
            ObserverFunctionWrapper(
                ScreenObserver(
                    this, 0
                ))
        )
        // Without a context, only the sounds observer is registered.
        val broadCastContext = context ?: return
        getViewModel().selectedSounds.observe(
            this.viewLifecycleOwner,
            ObserverFunctionWrapper(
                ScreenObserver(
                    this,
                    1
                ))

        )

        getViewModel().firstTabSelection.observe(
            this.viewLifecycleOwner,
            ObserverFunctionWrapper(
                ScreenObserver(
                    this,
                    2
                ))
        )

        val lockHandler = { mode: Any? -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { refreshAdapter(this@AmbientOwner, mode as Int?, broadCastContext) } }
        getViewModel().lockState.observe(
            this.viewLifecycleOwner,
            ObserverFunctionWrapper { lockHandler(it) }
        )

        getViewModel().activeCount.observe(
            this.viewLifecycleOwner,
            ObserverFunctionWrapper(
                ScreenObserver(
                    this, 3
                ))

        )

        // The catalogue: its sounds off the ambience tab make this list (removeProTabs, then
        // applyTabFilter), filtered by the first chip row.
        getViewModel().items.observe(this.viewLifecycleOwner) { list ->
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) { removeProTabs(this@AmbientOwner, list) }
        }
    }

    /** Keeps a copy of the list's sounds and filters them again by the chip (CopyListTask's work). */
    fun applyTabFilter(list: ArrayList<AmbientItem>) {
        items = ArrayList(list)
        startSessionLoop()
    }


    /**
     * First resets playingItem to (-1, false). A null count reads as 0. When available, a sound is
     * added only while the count is at most 15: a count of 15 adds and becomes 16, and a count of
     * 16 does nothing. Otherwise an unlocked sound is removed and the count drops by one, and a
     * locked one opens an ActionSheet.
     */
    fun advanceStep(
        category: Int,
        available: Boolean,
        isLocked: Boolean,
        _daily_goal: String,
    ) {
        playViewModel.currentStatus.value = Pair(-1, false)

        var currentStep = getViewModel().activeCount.value ?: 0
        val advance = available

        if (advance) {
            if (currentStep <= 0xf) {
                val owner = viewLifecycleOwner
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    AmbientItemToast(
                        this@AmbientOwner,
                        category
                    ).invoke(this)
                }
                // volumes must hold a Number for category, or the cast throws.
                getViewModel().selectSound(category)
                (listener as MainActivity?)?.setAmbientVolume(
                    (getViewModel().volumes[category] as Number).toFloat(),
                    category,
                    _daily_goal
                )

                currentStep += 1
                getViewModel().activeCount.value = currentStep
                playViewModel.incrementCountItemsSelected()
            }
            return
        }
        if (!isLocked) {
            (listener as MainActivity?)?.releaseAmbientPlayer(category)
            getViewModel().deselectSound(category)
            getViewModel().activeCount.value = currentStep - 1
            playViewModel.decrementCountItemsSelected()
            return
        }
        ActionSheet().show(childFragmentManager, StringDecoder.decode(-107004220444892L))
    }

    /**
     * Does nothing unless the host is a MainActivity; message is appended to the third argument.
     */
    fun showMessage(message: String) {
        StringDecoder.decode(-107223263776988L)
        (activity as? MainActivity)?.showPromptSheet(
            StringDecoder.decode(-107257623515356L), StringDecoder.decode(-107330637959388L),
            StringDecoder.decode(-107442307109084L) + message
        )
    }
}
