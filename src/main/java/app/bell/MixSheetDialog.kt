package app.bell

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import app.analytics.BeatMode
import app.bell.MixSelectionState.SAVE_MODE_COPY
import app.bell.MixSelectionState.SAVE_MODE_EDIT
import app.bell.MixSelectionState.SAVE_MODE_NEW
import app.breathing.PremiumCheck
import app.db.BeatViewModel
import app.ui.binding.PlayerBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import strings.StringDecoder
import viewmodel.BeatTypeViewModel
import viewmodel.BrainWaveViewModel
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import app.ambient.listener.SessionBeatAdapter
import viewmodel.BreathingViewModel
import viewmodel.ProgressViewModel
import recent.RecentActivityViewModel
import app.analytics.AnalyticsLogger
import com.project.rbxproject.premium.MyApplication
import kotlin.math.pow
import kotlin.math.roundToInt

/** Kotlin callers name the mix sheet MixSheetDialog, the Java tasks ReminderSheetFragment: one class. */
typealias MixSheetDialog = ReminderSheetFragment

/** MixObject's mixId setter under the name MixSyncCoroutine calls it by. */
fun MixObject.setMixId(id: Int?) {
    mixId = id
}

/**
 * The mix sheet: the player and editor of the current mix. It lists the sounds playing in the music
 * service's ambient slots, each with its volume, and plays or pauses them all; it opens the sleep
 * timer (BellSettingsFragment), the options sheet, and saves the mix by name into the mix
 * database. A saved mix opened here (loadMix) plays again in the slots it was saved from; its save
 * button then deletes it (DeleteMixDialog), and once changed it is saved over or as a new mix
 * (SaveMixDialogFragment).
 */
open class ReminderSheetFragment : BottomSheetDialogFragment(), OnDeleteMixListener, CancelCallback,
    ConfirmCallback, BellSelectionListener, OnMixEventListener {

    @JvmField var binding: PlayerBinding? = null
    @JvmField var adapter: MixSoundAdapter? = null

    /** The mix database (the activity's BeatViewModel). */
    @get:JvmName("recentViewModelOf")
    val recentViewModel: BeatViewModel by activityViewModels()
    /** Binaural or isochronic, as the beat plays. */
    val beatViewModel: BeatTypeViewModel by activityViewModels()

    @JvmField var mainHost: MainActivity? = null

    /** The mix as shown: its sounds, their levels and the beat type. */
    @JvmField var currentMix: MixObject = MixObject(null, "", null, null, emptyList(), true, 0)
    /** The saved mix opened here, or -1 (the Java tasks read it as a field, DialogClickListener by this name). */
    @JvmField var cachedMixId = -1
    /** cachedMixId under the name the sheet's Kotlin callers use. */
    var originalMixId: Int
        get() = cachedMixId
        set(value) { cachedMixId = value }
    /** The mix kept for saving while its sounds are stopped (DialogClickListener); saveMixCoroutine saves it. */
    @JvmField var pendingMix: MixObject? = null
    @JvmField var editingMixId = -1
    @JvmField var saveMode = SAVE_MODE_NEW
    /** Saved mixes counted against a free user's limit of three. */
    @JvmField var saveAttempts = 0
    @JvmField var isOnboarding = false
    @JvmField var isUpdatingMix = false
    @JvmField var hasSavedMix = false
    @JvmField var isPaused = false
    @JvmField var defaultMixName = ""
    /** How many sounds the mix has; an empty mix is not saved. */
    @JvmField var volumeProgress = 0
    /** Set while a stop runs; ResetFlagSuspend clears it 300 ms later. */
    @JvmField var isStopping = false
    /** Set while a sound preview shows; FadeInAnimationTask clears it as the images crossfade. */
    @JvmField var isPreviewing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlayerBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainHost = activity as? MainActivity
        val b = binding ?: return
        adapter = MixSoundAdapter(this)
        b.queueList.layoutManager = LinearLayoutManager(context)
        b.queueList.adapter = adapter
        b.playButton.setOnClickListener { togglePlayback() }
        b.nextButton.setOnClickListener { onSaveClicked() }
        b.shuffleButton.setOnClickListener { openTimer() }
        b.menuButton.setOnClickListener {
            val options = BellOptionsDialogFragment()
            options.host = this
            options.show(childFragmentManager, StringDecoder.decode(-70299429933276L))
        }
        b.repeatButton.setOnClickListener { clearMix() }
        b.closeButton.setOnClickListener { dismiss() }
        recentViewModel.allMixes.observe(viewLifecycleOwner) { mixes ->
            saveAttempts = if (PremiumCheck.isPremium()) 0 else mixes.size
            recentViewModel.allTitlesList.clear()
            mixes.mapTo(recentViewModel.allTitlesList) { it.mixTitle }
        }
        showPlayingState()
        primaryColor = ContextCompat.getColor(requireContext(), R.color.white)
        accentColor = ContextCompat.getColor(requireContext(), R.color.textGrey)
        viewLifecycleOwner.lifecycleScope.launch { runSlideAnimation() }
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        if (mainHost?.cardBinding === this) mainHost?.cardBinding = null
        super.onDestroyView()
    }

    /** Reads the playing sounds from the service's slots into currentMix and shows them. */
    fun showPlayingState() {
        val items = playingSounds()
        volumeProgress = items.size
        currentMix = currentMix.copy(
            ambientItems = items,
            totalSounds = items.size,
            isBinauralBeatSelected = beatViewModel.currentBeatMode() == BeatMode.BINAURAL_BEAT
        )
        updateAmbientList(items)
        val b = binding ?: return
        b.titleText.text = if (saveMode == SAVE_MODE_NEW) defaultMixName else currentMix.mixTitle
        b.statusText.text = items.size.toString()
    }

    fun updateAmbientList(items: List<AmbientItem>) {
        adapter?.items = items
        adapter?.notifyDataSetChanged()
    }

    /** The sounds in the service's ambient slots: name, volume, level (0 to 100) and slot. */
    @Suppress("UNCHECKED_CAST")
    fun playingSounds(): List<AmbientItem> {
        val engine = mainHost?.musicService?.audioEngine ?: return emptyList()
        val names = (engine.cache as Map<String, Any?>).keys.toList()
        val slots = engine.slots as List<Any?>
        val fades = engine.fades as List<Float>
        return slots.indices.filter { slots[it] != null }.map { i ->
            AmbientItem(names[i], fades[i], true, levelOf(fades[i]), i, names[i])
        }
    }

    /** A sound's volume changed in the list: the slot plays at the new level; an opened mix is now changed. */
    fun onVolumeChanged(item: AmbientItem, level: Int) {
        item.progress = level
        item.volume = volumeCurve(this, level)
        mainHost?.applyVolumeChange(item.volume, item.originalPosition)
        if (saveMode == SAVE_MODE_EDIT) saveMode = SAVE_MODE_COPY
    }

    fun togglePlayback() {
        val service = mainHost?.musicService ?: return
        isPaused = !isPaused
        if (isPaused) service.pauseAllAudioPlayers() else service.resumeAllAudioPlayers()
    }

    /** Stops every sound of the mix; the sheet starts a new mix. */
    fun clearMix() {
        mainHost?.musicService?.stopAllAudioPlayers()
        resetPreview()
        showPlayingState()
    }

    /** Back to a new, unsaved mix. */
    fun resetPreview() {
        saveMode = SAVE_MODE_NEW
        originalMixId = -1
        editingMixId = -1
        isUpdatingMix = false
    }

    /** The timer entry: the sleep timer sheet, unless a custom session runs. */
    fun openTimer() {
        val main = mainHost ?: return
        if (main.playbackMode == 3) {
            main.showMessage(StringDecoder.decode(-67391737073884L))
            return
        }
        val timer = BellSettingsFragment()
        timer.arguments = Bundle().apply { putBoolean("openFadeOutSoundsBottomSheet", false) }
        timer.show(main.supportFragmentManager, StringDecoder.decode(-67688089817308L))
    }

    /**
     * The save button: an empty mix only shows a message; an opened saved mix is deleted; a free
     * user with three saved mixes gets the upgrade sheet; a changed saved mix is saved over or as a
     * new mix; otherwise the name sheet asks for the new mix's name.
     */
    fun onSaveClicked() {
        val main = mainHost ?: return
        showPlayingState()
        if (volumeProgress == 0) {
            main.showMessage(StringDecoder.decode(-69071069286620L))
        } else if (saveMode == SAVE_MODE_EDIT) {
            val dialog = DeleteMixDialog()
            dialog.arguments = Bundle().apply { putString("MIX_NAME", currentMix.mixTitle) }
            dialog.callback = this
            dialog.show(childFragmentManager, dialog.tag)
        } else if (isOnboarding || saveAttempts < 3 || saveMode == SAVE_MODE_COPY) {
            if (originalMixId != -1) {
                val dialog = SaveMixDialogFragment()
                dialog.listener = this
                dialog.mixCallback = this
                dialog.show(childFragmentManager, dialog.tag)
            } else {
                showNameEntry()
            }
        } else {
            showUpgradeSheet()
        }
    }

    /** The free user's mix limit is reached: the upgrade sheet. */
    fun showUpgradeSheet() {
        val upgrade = UpgradeSheetDialog()
        upgrade.arguments = Bundle()
        upgrade.show(childFragmentManager, upgrade.tag)
    }

    /** Asks for the mix's name (empty and taken names are refused there); onTitleEntered saves it. */
    fun showNameEntry() {
        val dialog = NameEntryDialog()
        dialog.arguments = Bundle().apply {
            putBoolean("isSavingMix", true)
            putBoolean("isUpdatingMix", isUpdatingMix)
            putString("mixName", defaultMixName)
            // NameEntryDialog reads "name" (the title being renamed) with a non-null call.
            putString("name", defaultMixName)
        }
        dialog.listener = this
        dialog.show(childFragmentManager, dialog.tag)
    }

    /** The name sheet accepted [beatTitle]: the mix is saved under it. */
    override fun onTitleEntered(beatTitle: String) {
        saveNewMix(beatTitle)
    }

    /** Saves the shown mix as a new row named [name]; it becomes the opened mix. */
    fun saveNewMix(name: String) {
        val mix = currentMix.copy(mixId = null, mixTitle = name)
        lifecycleScope.launch {
            val id = recentViewModel.insertMix(mix).toInt()
            mix.mixId = id
            currentMix = mix
            hasSavedMix = true
            originalMixId = id
            editingMixId = id
            saveMode = SAVE_MODE_EDIT
            binding?.titleText?.text = name
        }
    }

    /** Opens a saved mix: the sounds now playing stop, and each of its sounds plays in its slot at its level. */
    fun loadMix(mix: MixObject) {
        val main = mainHost ?: (activity as? MainActivity) ?: return
        mainHost = main
        main.musicService?.stopAllAudioPlayers()
        for (item in mix.ambientItems) {
            main.setAmbientVolume(item.progress.toFloat(), item.originalPosition, item.soundId ?: item.getmTextTitle())
        }
        currentMix = mix
        brainWaveViewModel.mixState.value = mix.mixTitle
        originalMixId = mix.mixId ?: -1
        editingMixId = originalMixId
        saveMode = SAVE_MODE_EDIT
        isPaused = false
        showPlayingState()
    }

    /** DeleteMixDialog confirmed: the opened mix leaves the database and its sounds stop. */
    override fun onDeleteMix() {
        val mix = currentMix
        val dao = recentViewModel.dao
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                (dao.root as RoomDatabase).runInTransaction {
                    @Suppress("UNCHECKED_CAST")
                    (dao.fades as EntityDeletionOrUpdateAdapter<Any>).handle(mix)
                }
            }
            clearMix()
        }
    }

    /** "Save current mix": the opened mix is saved over with the sounds shown. */
    override fun saveMix() {
        lifecycleScope.launch { saveMixCoroutine() }
    }

    /**
     * Saves the mix kept for saving (pendingMix, set when its sounds were stopped first; else the
     * shown mix) over its saved row, editingMixId; it stays the opened mix.
     */
    suspend fun saveMixCoroutine() {
        currentMix = pendingMix ?: currentMix
        pendingMix = null
        // ReplaceMixTask writes currentMix at editingMixId here, then MixReplaceTask opens it on the main thread.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, ReplaceMixTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** "Save as new mix": the name sheet asks for the new mix's name. */
    override fun showCustomFragmentDelayed() {
        resetPreview()
        showNameEntry()
    }

    /** The options sheet's cards: 0 the timer, 1 save, 2 clear the mix. */
    override fun onOptionSelected(option: Int) {
        when (option) {
            0 -> openTimer()
            1 -> onSaveClicked()
            else -> clearMix()
        }
    }

    companion object {
        /** A level (0 to 100) on the app's volume curve. */
        @JvmStatic
        fun volumeCurve(fragment: ReminderSheetFragment?, level: Int): Float = MainActivity.levelToVolume(level)

        /** The level (0 to 100) that volumeCurve turns into [volume]. */
        @JvmStatic
        fun levelOf(volume: Float): Int = (100 - 100.0.pow(1.0 - volume)).roundToInt().coerceIn(0, 100)

        /** fadeOut and fadeIn as SheetStateAction calls them on the sheet, inside with(companion). */
        fun ReminderSheetFragment.fadeOut(view: View?) = ReminderSheetFragment.fadeOut(view)

        fun ReminderSheetFragment.fadeIn(view: View?) = ReminderSheetFragment.fadeIn(view)

        /** Writes [mix] over the saved mix [mixId] (ReplaceMixTask and SaveMixTask run it off the main thread). */
        @JvmStatic
        fun updateMixAt(fragment: ReminderSheetFragment, mixId: Int, mix: MixObject) {
            val dao = fragment.recentViewModel.dao
            (dao.root as RoomDatabase).runInTransaction {
                @Suppress("UNCHECKED_CAST")
                (dao.slots as EntityDeletionOrUpdateAdapter<Any>).handle(mix.copy(mixId = mixId))
            }
        }

        /** The recent entry of [mix] (isMix is true and its id) takes the saved mix's title and sounds. */
        @JvmStatic
        fun refreshRecentBeat(fragment: ReminderSheetFragment, mix: MixObject) {
            val recent = fragment.ambientViewModel
            val beat = recent.recentBeats.value?.firstOrNull { it.isMix().first && it.isMix().second == mix.mixId } ?: return
            beat.title = mix.mixTitle
            beat.ambientItems = mix.ambientItems
            recent.updateBeat(beat)
        }

        @JvmStatic
        fun fadeIn(view: View?) {
            if (view == null || view.visibility == View.VISIBLE) return
            view.visibility = View.VISIBLE
            view.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300 })
        }

        @JvmStatic
        fun fadeOut(view: View?) {
            if (view == null || view.visibility != View.VISIBLE) return
            view.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 300 })
            view.visibility = View.GONE
        }
    }

    // Members FragmentClickListener uses
    /** The host activity; the sheet's delayed tasks hand it deep links (set when the sheet attaches). */
    @JvmField var mainActivityListener: MainActivityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivityListener = context as? MainActivityListener
    }

    /** The host activity under the names the sheet's buttons reach it by. */
    val sessionCallback: MainActivityListener? get() = mainActivityListener
    val callbackListener: MainActivityListener? get() = mainActivityListener
    val dialogCallback: MainActivityListener? get() = mainActivityListener

    /** The ambient mixer's state (the activity's ProgressViewModel): the sounds and their selection. */
    val mixViewModel: ProgressViewModel by activityViewModels()
    /** The recently played beats, and whether the binaural beat is the active one. */
    val ambientViewModel: RecentActivityViewModel by activityViewModels()
    /** The session state (the activity's BreathingViewModel): the timer opens only when no session runs. */
    val sessionViewModel: BreathingViewModel by activityViewModels()
    /** The app's analytics object. */
    val appSettings: AnalyticsLogger
        get() = (requireActivity().application as MyApplication).getAnalyticsLogger()

    /** The activity's playback mode: 3 while a custom session plays. */
    val sessionMode: Int? get() = mainHost?.playbackMode
    /** The beat's frequencies, as the mode switch hands them to MainActivity.updateAmbientState. */
    @JvmField var beatFrequency: Float? = null
    @JvmField var carrierFrequency: Float? = null
    /** Colours of the active and the inactive beat-mode label. */
    @JvmField var primaryColor: Int? = null
    @JvmField var accentColor: Int? = null
    /** A mix is being edited. */
    @JvmField var isEditing = false
    /** A breathwork session's controls stand in for the timer (PlaybackSheetFragment). */
    @JvmField var isLayoutPending = false

    /** Opens the sheet to its full height. */
    fun expandBottomSheet() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Shows or hides the hint under the beat-mode switch. */
    fun setSaveHintVisible(visible: Boolean) {
        binding?.saveHint?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Members SlideAnimationCoroutine, StateEmitter and ClampLayoutListener use
    /** The beat settings the mode switch starts from (runSlideAnimation, when the sheet opens). */
    val settingsViewModel: BeatSettings get() = BeatSettings(beatViewModel)

    /** The beat mode as the activity now plays it. */
    class BeatSettings(private val model: BeatTypeViewModel) {
        val beatMode: BeatMode? get() = model.currentBeatMode()
    }

    /** The title line for a mix of [count] sounds: a new mix shows its default name once it has a sound. */
    fun updateTitleHint(count: Int) {
        if (saveMode != SAVE_MODE_NEW) return
        binding?.titleText?.text = if (count == 0) "" else defaultMixName
    }

    /** Lets [view]'s "more" link take taps, without the tap's highlight colour. */
    fun applyHighlights(view: TextView) {
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
    }

    /** The description cut to its first five lines and a "more" link that shows [text] whole. */
    fun setCollapsedText(text: String) {
        val view = binding?.descriptionText ?: return
        val layout = view.layout
        val end = if (layout != null && layout.lineCount > 5) layout.getLineEnd(4) else text.length
        if (end >= text.length) {
            view.text = text
            return
        }
        val more = "… more"
        val shown = SpannableStringBuilder(text.substring(0, (end - more.length).coerceAtLeast(0)).trimEnd()).append(more)
        shown.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                view.text = text
            }
        }, shown.length - more.length, shown.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = shown
    }

    // Members SheetStateAction uses
    /** The sheet can show a mix's own name; the initial label no longer replaces it. */
    @JvmField var isReady = false
    /** The crossfade from the initial layout to the playback layout has run (it runs once). */
    @JvmField var isFirstRun = false
    /** A mix holds at most this many sounds (the "(n/max)" counter). */
    @JvmField var maxSounds = 5
    /** A custom session's beat list (its adapter) while the sheet shows one, with its beats' titles by index. */
    @JvmField var layoutHelper: SessionBeatAdapter? = null
    var emptyItems: List<String> = emptyList()
    /** The session beat whose cover the background shows, -1 while it changes. */
    @JvmField var selectedIndex = -1
    /** The playback state (the activity's BeatTypeViewModel) under the name SheetStateAction sets it by. */
    val playerStateViewModel: BeatTypeViewModel get() = beatViewModel
    /** The player's shared state (the activity's BrainWaveViewModel): a session's restart request. */
    @get:JvmName("brainWaveViewModelOf")
    val brainWaveViewModel: BrainWaveViewModel by activityViewModels()

    // Members MixSyncCoroutine uses
    /** The saved mix's recent entry takes its title and sounds (refreshRecentBeat below). */
    fun refreshRecentBeat(mix: MixObject) = refreshRecentBeat(this, mix)

    /** The app's analytics object under the name MixSyncCoroutine tracks its event by. */
    val tracker: AnalyticsLogger get() = appSettings

    /** The overlay over the sheet hides once playback started. */
    fun hideOverlay() {
        fadeOut(binding?.overlay)
    }

    /** Shows the playing sounds named in [names]. */
    @JvmName("updateAmbientNames")
    fun updateAmbientList(names: List<String>) {
        updateAmbientList(playingSounds().filter { it.getmTextTitle() in names })
    }

    // Members SessionPageObserver uses
    /**
     * The sheet's view models as the Java tasks and SessionPageObserver call them. The player's
     * view model is the activity's BrainWaveViewModel (FlowCollectTask declares it so); Kotlin's
     * playbackViewModel (MixSheetPlaybackViewModel.kt) is the BreathingViewModel FragmentClickListener uses.
     */
    fun getPlaybackViewModel(): BrainWaveViewModel = brainWaveViewModel

    fun getRecentViewModel(): BeatViewModel = recentViewModel

    fun getBrainWaveViewModel(): BrainWaveViewModel = brainWaveViewModel

    /** The host activity under the name SessionPageObserver reaches it by. */
    val hostCallback: MainActivityListener? get() = mainActivityListener

    /** The sounds now playing (SessionPageObserver compares them with the saved mixes). */
    val playingItems: List<AmbientItem>? get() = playingSounds()

    /** The custom beats (SessionPageObserver kind 2). */
    var recentBeats = ArrayList<SessionCustomBeat>()

    /** The chosen brainwave's title, and its session's beat count (null without session beats). */
    var mixName: String? = null
    var presetType: Int? = null

    /** Sets [view]'s height to [fraction] of the screen's height. */
    fun setHeightByScreen(view: View?, fraction: Double) {
        view ?: return
        view.layoutParams = view.layoutParams.apply { height = (resources.displayMetrics.heightPixels * fraction).toInt() }
    }

    /** The brainwave card with its title and details shows; the empty state hides. */
    fun showBrainWaveViews() {
        val b = binding ?: return
        b.emptyStateLayout.visibility = View.GONE
        b.emptyMessageLayout.visibility = View.GONE
        b.brainWaveCard.visibility = View.VISIBLE
        b.brainWaveDetails.visibility = View.VISIBLE
        b.titleLayout.visibility = View.VISIBLE
        b.brainWaveTitle.visibility = View.VISIBLE
        b.brainWaveSubtitle.visibility = View.VISIBLE
        b.brainWaveDivider.visibility = View.VISIBLE
        b.sessionLayout.visibility = View.GONE
        b.sessionInfoLayout.visibility = View.GONE
    }

    /** A preset beat: its cover, title and frequencies show in the brainwave card. */
    fun bindMixFields() {
        val b = binding ?: return
        b.brainWaveIcon.visibility = View.VISIBLE
        b.brainWaveIcon.setImageResource(images.ImageUrlBuilder.imageResourceFor(mixName))
        b.brainWaveTitle.text = mixName
        b.frequencyText.visibility = View.VISIBLE
        b.frequencyText.text = "$beatFrequency Hz / $carrierFrequency Hz"
    }
}
