/*
 * Lets the user build a custom tone from a carrier value and a beat value, preview it, and then
 * save it as a new beat or as an edit of a saved one. Sliders, five range buttons, the value texts
 * and the toggle are wired in onViewCreated to small helper listener objects. Those objects call
 * back into the public members here, such as onSeekBarStopped, restartBeat, showNameDialog and the
 * state flags. Shared state is carrierValue and beatValue plus the flags carrierSelectedFlag and
 * isBusy. A preview change never retunes a track: it stops it, releases it and builds a new one at
 * volume 0.3. Naming ends in onTitleEntered, which either inserts a BeatCustom and a
 * SessionCustomBeat linked by one UUID, or runs the edit path through the limit dialog into
 * saveEditedBeat.
 */
package com.project.rbxproject.Fragments

import androidx.core.content.res.ResourcesCompat
import app.analytics.AnalyticsLogger
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.audio.BinauralTrack as CarrierToneTrack
import app.audio.ToneTrack
import app.db.BeatViewModel
import app.breathing.PremiumCheck
import viewmodel.BrainWaveViewModel
import androidx.appcompat.app.AlertDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.Data.WaveformView
import com.project.rbxproject.MainActivity
import com.project.rbxproject.premium.MyApplication
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import com.project.rbxproject.room.ROOMcustom.BeatCustom
import com.project.rbxproject.room.RecentActivity.RecentActivityBeat
import app.fragment.support.CustomCreationClickListener
import creation.CustomCreationDataCallback
import creation.CustomCreationObserver
import app.fragment.support.DismissClickListener
import app.fragment.support.SeekBarListener
import app.fragment.support.ToggleSlideListener
import app.beat.data.CustomBeatViewModel
import app.bell.DeleteBeatDialog
import app.bell.DeleteConfirmListener
import app.bell.OnMixEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CreationListener
import app.playback.ObserverFunctionWrapper
import navigation.NavigationHelper
import recent.RecentActivityViewModel
import app.database.InsertBeatTask
import sessionbeats.SessionBeatDao
import app.database.SessionBeatViewModel
import app.home.adapter.SessionViewModel
import strings.StringDecoder
import java.text.NumberFormat
import java.util.Locale
import java.util.Random
import java.util.UUID
import kotlin.math.roundToInt

/**
 * The listener interfaces let the limit dialog (DeleteConfirmListener), the name sheet
 * (CreationListener) and click handling reach this fragment directly.
 */
class CustomCreationFragment : Fragment(), View.OnClickListener, OnMixEventListener, CreationListener, DeleteConfirmListener {


    /**
     * Bold marks the range button that holds the current beat value and regular marks the other
     * four; both are loaded in onViewCreated and cleared in onDestroyView.
     */
    private var boldFont: Typeface? = null
    private var regularFont: Typeface? = null
    /**
     * Taken from MyApplication in onViewCreated; being lateinit, any logEvent before that point
     * throws.
     */
    private lateinit var repository: AnalyticsLogger

    /**
     * Dismissing the limit dialog still saves the edit, with no warning step.
     */
    override fun onDismissed() {
        saveEditedBeat()
    }

    /**
     * Confirming in the limit dialog does not save at once; it first shows the warning dialog,
     * whose Yes button saves.
     */
    override fun onConfirmed() {
        showWarningDialog()
    }

    /**
     * Called with the name from the name sheet. With editMode false it creates a new beat and
     * returns early. Otherwise it stores the title and checks the limit, then either shows the
     * limit dialog or calls saveEditedBeat.
     */
    override fun onTitleEntered(beatTitle: String) {

        if (!editMode) {
            // Stops both preview tracks and the waveform animation before the screen is left
            // below.
            stopAnimation()


            (activity as? MainActivity)?.onCreationSave(StringDecoder.decode(-125953616154844L) + beatTitle)
            // The values are stored as their Float.toString text, so 7.83f becomes "7.83", while
            // the SessionCustomBeat keeps the raw floats.
            val carrierValueTitle = carrierValue.toString()
            val beatValueTitle = beatValue.toString()

            title = beatTitle
            val description = beatValue.toString() + StringDecoder.decode(-126005155762396L)

            // A single UUID is put on both the BeatCustom and the SessionCustomBeat;
            // saveEditedBeat later finds the session row by matching randomUUID against the uuid
            // passed in the arguments.
            val ranDomUUID = UUID.randomUUID().toString()
            val beatCustom = BeatCustom(title, description, carrierValueTitle, beatValueTitle) //room beat entity
            val sessionBeat = arrayOf(
                SessionCustomBeat(
                    title!!,
                    carrierValue,
                    beatValue
                )
            )
            beatCustom.setRandomUUID(ranDomUUID)

            sessionBeat[0].randomUUID = ranDomUUID

            // The insert runs on an IO coroutine in the view model's scope, so this method does
            // not wait for it.
            artworkViewModel.viewModelScope.launch(Dispatchers.IO) {
                artworkViewModel.repository.insert(beatCustom)
            }

            // Insert the session beat into the database
            val beatRepository = sessionBeatViewModel.repository
            // The spread operator passes the one-element array as the task's varargs; the DAO has
            // to be set on the task before execute.
            val insertTask = InsertBeatTask(1)
            insertTask.dao = beatRepository.dao as SessionBeatDao
            insertTask.execute(*sessionBeat)


            // Navigation starts right away, without waiting for either insert to finish.
            navigateBack()
            repository.logEvent(StringDecoder.decode(-126146889683164L), mapOf(StringDecoder.decode(-126219904127196L) to beatTitle))
            return
        }

        title = beatTitle
        isSaving = true
        // Registers an allBeats observer handled as CustomCreationObserver kind 0 before the limit
        // checks run.
        beatViewModel.allBeats.observe(viewLifecycleOwner, CustomCreationObserver(this, 0))
        // There are two checks: first the cached flag, then isLimitReached, which registers the
        // limit observer and returns the same flag.
        if (limitReached) {
            // is_delete and is_session are both false, and listener is this, so the dialog's
            // answer comes back through onDismissed or onConfirmed.
            val limitDialog = DeleteBeatDialog()
            val bundle = Bundle()
            bundle.putBoolean("is_delete", false)
            bundle.putBoolean("is_session", false)
            limitDialog.arguments = bundle
            limitDialog.listener = this
            limitDialog.show(childFragmentManager, limitDialog.tag)
            // isSaving is reset on each exit from the edit path, whether the dialog was shown or
            // the beat was saved.
            isSaving = false
            return
        }
        if (isLimitReached()) {
            val limitDialog = DeleteBeatDialog()
            val bundle = Bundle()
            bundle.putBoolean("is_delete", false)
            bundle.putBoolean("is_session", false)
            limitDialog.arguments = bundle
            limitDialog.listener = this
            limitDialog.show(childFragmentManager, limitDialog.tag)
            isSaving = false
            return
        }
        saveEditedBeat()
        isSaving = false
    }

/**
 * A confirmation dialog built from an inflated layout. Yes dismisses it and runs saveEditedBeat,
 * while No is handled by DismissClickListener kind 2. When context is null there is no builder, so
 * the dialog and every dialog?. call come to nothing.
 */
fun showWarningDialog() {
    // Inflate the custom layout for the dialog
    val  dialogView: View
    val builder: AlertDialog.Builder?
    builder = context?.let { AlertDialog.Builder(it, 2132017461) }
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val container: ViewGroup? = activity?.findViewById(android.R.id.content)
    // The content view is passed only so the layout's root params resolve; attachToRoot is false,
    // so setView adds the view to the dialog.
    dialogView = inflater.inflate(2131492925, container, false)
    builder?.setView(dialogView)
    val dialog: AlertDialog? = builder?.create()
    val textViewWarning = dialogView.findViewById<TextView>(2131296633)
    val buttonNo = dialogView.findViewById<Button>(2131296896)
    val buttonYes = dialogView.findViewById<Button>(2131297260)
    textViewWarning.text = StringDecoder.decode(-126713825366236L)

    buttonYes.text = StringDecoder.decode(-126846969352412L)
    // It dismisses first and then saves, and saveEditedBeat navigates up.
    buttonYes.setOnClickListener { dialog?.dismiss(); saveEditedBeat() }

    buttonNo.setOnClickListener(DismissClickListener(dialog, 2))
    dialog?.show()
    // After show, the window background becomes a transparent inset of 24 px, so only the layout's
    // own background is drawn, with a margin around it.
    val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
    val inset = InsetDrawable(backgroundDrawable, 24) // Inset 24px all around
    dialog?.window?.setBackgroundDrawable(inset)
    dialog?.window?.setLayout(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )


}



    /**
     * The preview tracks. carrierTone is built in onViewCreated with the default values. Each is
     * swapped for a new instance whenever its parameters change while it plays.
     */
    var carrierTone: CarrierToneTrack? = null
    var beatTone: ToneTrack? = null

    /**
     * In edit mode this is replaced by the tab argument, then compared with the title of the beat
     * on the play page in saveEditedBeat.
     */
    private var lastTab: String = StringDecoder.decode(-124476147405020L)

    private var playBeat : PlayPageBrainWaveObject?=null

    /**
     * Exposed as isEditing. While true, restartAnimation only refreshes the range buttons and
     * leaves the tones alone.
     */
    private var isBusy = false

    /**
     * Set from lastTab in edit mode and used to find the recent-activity entry to replace;
     * beatTitle exposes it to the name sheet.
     */
    var lastTitle: String? = null
    /**
     * Despite its name, this holds the carrier value as loaded in edit mode, while currentWave
     * holds the beat value; both are compared with the playing beat.
     */
    var initialBeat: Float? = null
    private var currentWave: Float? = null
    /**
     * Exposed for outside code; saveEditedBeat searches it for the row whose randomUUID matches
     * randomUuid.
     */
    var sessionBeats: ArrayList<SessionCustomBeat> ? = null
    private var sessionBeat: SessionCustomBeat? = null

    private var title: String? = null

    /**
     * These are the defaults before any input. 0.01 falls in the beatValue < 4 branch of
     * updateRangeButtons, so the first button is highlighted.
     */
    var carrierValue = 21f
    var beatValue = 0.01f


    private var labelColor: Int? = null
    private var hintColor: Int? = null

    /**
     * There is one button per beat range, and onClick maps their view ids to 0.1..4, 4..8, 8..13,
     * 13..30 and 30..40.
     */
    private var rangeButtonOne: Button?=null
    private var rangeButtonTwo: Button?=null
    private var rangeButtonThree: Button?=null
    private var rangeButtonFour: Button?=null
    private var rangeButtonFive: Button?=null
    /**
     * The selected range button takes inactiveColor, and the rest take activeColor.
     */
    var activeColor: Int? = null
    var inactiveColor: Int? = null

    /**
     * Exposed as carrierSelected. True means preview changes restart carrierTone, false means they
     * restart beatTone.
     */
    private var carrierSelectedFlag = true
    private var label: TextView? = null
    /**
     * Built in onViewCreated from five decoded keys and string resources; updateLabel looks it up
     * by the key for the current range.
     */
    private var labelMap: Map<String, String>? = null

    private var artwork: ImageView? = null

    var carrierValueText: TextView? = null
    var beatValueText: TextView? = null

    private var carrierSeekBar: SeekBar? = null
    private var beatSeekBar: SeekBar? = null

    var saveButton: Button? = null
    private var randomButton: Button? = null

    /**
     * Read and replaced through the observedList property; saveEditedBeat scans it for the edited
     * beat's entry.
     */
    private var recentBeats: ArrayList<RecentActivityBeat> = ArrayList()

    /**
     * These view models are scoped to this fragment and are cleared with it.
     */
    private val waveViewModel: SessionViewModel by viewModels()
    private val artworkViewModel: CustomBeatViewModel by viewModels()
    private val sessionBeatViewModel: SessionBeatViewModel by viewModels()

    /**
     * saveEditedBeat looks here for the entry whose id equals editBeatId and edits it in place.
     */
    var customBeats: ArrayList<BeatCustom> = ArrayList(emptyList()) // List to hold the beats

    private var editingBeat: BeatCustom? = null

    /**
     * Shared with the activity through activityViewModels; it holds the beat on the play page and
     * its playback state.
     */
    private val brainWaveViewModel: BrainWaveViewModel by activityViewModels()

    /**
     * Also scoped to the activity, so allTitlesList, which is filled below from saved beats, can
     * be read by other screens in the same activity.
     */
    private val beatViewModel: BeatViewModel by activityViewModels()

    private val recentBeatViewModel: RecentActivityViewModel by viewModels()


    var waveformView: WaveformView? = null

    /**
     * Fixed to US locale with exactly two decimals and no grouping, so 7.5 prints as "7.50" and
     * 1200 as "1200.00" whatever the device locale.
     */
    val numberFormat: NumberFormat
    private var pendingCount = 0

    private var rootView: View? = null
    var editMode = false
    private var editBeatId: Int? = null  // ID of the beat being edited
    /**
     * In edit mode this is replaced from the arguments and used to match the session row.
     */
    private var randomUuid: String = StringDecoder.decode(-124480442372316L)
    @JvmField
    var toggleSwitch: SwitchCompat? = null
    /**
     * True only while onTitleEntered runs its edit path.
     */
    private var isSaving = false
    /**
     * Read by onTitleEntered and returned by isLimitReached.
     */
    private var limitReached = false


private var artworkView: ImageView? = null
    private var statusText: TextView? = null


/**
 * numberFormat is a val with no initializer, so the init block must assign it before it is
 * configured.
 */
init {
    Handler()

numberFormat = NumberFormat.getInstance(Locale.US)
    numberFormat.minimumFractionDigits = 2
    numberFormat.maximumFractionDigits = 2
    numberFormat.isGroupingUsed = false
}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the activity window so that focused input stays visible and the layout
        // is not resized.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in rootView because onViewCreated and showWarningDialog-era lookups all go through
        // this reference, not the view parameter.
        rootView = inflater.inflate(2131492949, container, false)
        return rootView
    }


  /**
   * Releases every view and preview reference when the view is destroyed, since the fragment
   * object can outlive its view, for example on the back stack.
   */
  override fun onDestroyView() {
        stopAnimation()

        // Set View references to null
        artwork = null
        carrierValueText = null
        beatValueText = null
        carrierSeekBar = null
        beatSeekBar = null
        rangeButtonOne=null
        rangeButtonTwo=null
        rangeButtonThree=null
        rangeButtonFour=null
        rangeButtonFive=null
        saveButton=null
        randomButton=null
        title = null
        statusText = null
        waveformView = null
        carrierTone = null
        beatTone = null
        label = null
        editBeatId = null
        toggleSwitch = null
        artworkView = null

        // Clean up any other references or resources
        lastTitle =null
        initialBeat =null
        currentWave =null
        playBeat = null
        labelMap = null
        // The list is emptied before the reference is dropped, so any other holder of the same
        // list sees it empty too.
        sessionBeats?.clear()
        sessionBeats = null
        sessionBeat = null
        boldFont = null
        regularFont = null
        activeColor=null
        inactiveColor=null
        labelColor = null
        hintColor = null
        rootView = null

        carrierTone?.let {
            it.stop()
            carrierTone?.release()
        }
        beatTone?.let {
            it.stop()
            beatTone?.release()
        }
    super.onDestroyView()
    }



    /**
     * It shows the description for a range key. If the map is null or the key is missing, the
     * label's text is set to null, which shows as empty.
     */
    private fun updateLabel(key: String) {
        val labelText = labelMap?.get(key)
        label?.text = labelText



    }

    /**
     * Binds every view, fills the label map, starts the data observers, and chooses between edit
     * setup and create setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appInstance= this.requireActivity().application as MyApplication
 repository = appInstance.getAnalyticsLogger()
        // It starts with carrierValue 21 and beatValue 0.01; restartAnimation and onSeekBarStopped
        // depend on this track already existing.
        carrierTone = CarrierToneTrack(carrierValue, beatValue)
        boldFont = ResourcesCompat.getFont(requireContext(), 2131230739 )// this is bold font
        regularFont=ResourcesCompat.getFont(requireContext(), 2131230737 )// this is regular font
        ResourcesCompat.getFont(requireContext(), 2131230740 )
        // Reading colours needs requireContext, so this must run while the fragment is attached.
        activeColor=ContextCompat.getColor(requireContext(), 2131035055)
        inactiveColor=ContextCompat.getColor(requireContext(), 2131034146)
        artworkView =  rootView?.findViewById(2131296944)
        toggleSwitch  =  rootView?.findViewById(2131297628)
        labelColor=ContextCompat.getColor(requireContext(), 2131035035)
        hintColor=ContextCompat.getColor(requireContext(), 2131034114)

        statusText =  rootView?.findViewById(2131297613)

        waveformView = rootView?.findViewById(2131297712)
        artwork =  rootView?.findViewById(2131297728)
        carrierValueText = rootView?.findViewById(2131296545)
        beatValueText = rootView?.findViewById(2131296447)
        carrierSeekBar = rootView?.findViewById(2131296546)
        beatSeekBar = rootView?.findViewById(2131296448)

        rangeButtonOne =  rootView?.findViewById(2131296634)
        rangeButtonOne?.setOnClickListener(this)


        rangeButtonTwo =  rootView?.findViewById(2131297589)
        rangeButtonTwo?.setOnClickListener(this)


        rangeButtonThree =  rootView?.findViewById(2131296378)
        rangeButtonThree?.setOnClickListener(this)

        rangeButtonFour =  rootView?.findViewById(2131296463)
        rangeButtonFour?.setOnClickListener(this)

        rangeButtonFive =  rootView?.findViewById(2131296780)
        rangeButtonFive?.setOnClickListener(this)

        saveButton =  rootView?.findViewById(2131297178)
        randomButton =  rootView?.findViewById(2131297297)

        label = rootView?.findViewById(2131296874)

        // The helper kind decides the action: 0 is the carrier text, 1 the beat text, 2 the save
        // button, and 5 the random button, which showNameDialog also runs.
        carrierValueText?.setOnClickListener(CustomCreationClickListener(this, 0))
        beatValueText?.setOnClickListener(CustomCreationClickListener(this, 1))

        // Initial text of both beat and carrier values
        carrierValueText?.text= StringDecoder.decode(-125558479163612L)
        beatValueText?.text= StringDecoder.decode(-125579954000092L)


        // On the beat bar it is SeekBarListener kind 0, and on the carrier bar kind 1; both pass
        // values to the fragment, which scales progress by 100.
        beatSeekBar?.setOnSeekBarChangeListener(SeekBarListener(this, 0))

        carrierSeekBar?.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        artwork!!.setOnClickListener(CustomCreationClickListener(this, 4))
        saveButton!!.setOnClickListener(CustomCreationClickListener(this, 2))
        randomButton?.setOnClickListener(CustomCreationClickListener(this, 5))
        artwork?.setOnClickListener(CustomCreationClickListener(this, 6))


        // The session beats from this view model are sent to CustomCreationDataCallback kind 1;
        // the same callback class with kind 0 handles sessionBeatViewModel below.
        artworkViewModel.allSessionBeats.observe(viewLifecycleOwner, ObserverFunctionWrapper(CustomCreationDataCallback(this, 1), 9))
        // The saved beats' titles are the ones the name sheet refuses.
        artworkViewModel.beats.observe(viewLifecycleOwner) { beats -> beatViewModel.allTitlesList.run { clear(); beats.forEach { add(it.title.toString()) } } }

        //----------------- description strings from resources, kept in a map and later retrieved by keys
        val keyDescription1Beat = StringDecoder.decode(-124897054200028L)
        val descriptionValue1Beat = activity?.resources?.getString(2131951796)!!
        val keyDescription4BWave = StringDecoder.decode(-124922824003804L)
        val descriptionValue4BWave = activity?.resources?.getString(2131952322)!!
        val keyDescription9BWave = StringDecoder.decode(-124948593807580L)
        val descriptionValue9BPWave = activity?.resources?.getString(2131951690)!!
        val keyDescription13BWave = StringDecoder.decode(-124974363611356L)
        val descriptionValue13BWave = activity?.resources?.getString(2131951708)!!
        val keyDescription31BWave = StringDecoder.decode(-124995838447836L)
        val descriptionValue31BWave = activity?.resources?.getString(2131951856)!!

        // These keys must be the same decoded keys that updateRangeButtons passes to updateLabel,
        // or the label goes blank.
        labelMap = mapOf(
            keyDescription1Beat to descriptionValue1Beat,
            keyDescription4BWave to descriptionValue4BWave,
            keyDescription9BWave to descriptionValue9BPWave,
            keyDescription13BWave to descriptionValue13BWave,
            keyDescription31BWave to descriptionValue31BWave
        )

        // The label starts with the first range's description, which matches the default beat
        // value 0.01.
        label?.text = activity?.resources?.getString(2131951796)
//-----------------------------------------------------------------------------

        if (PremiumCheck.isActive()) {
            // When PremiumCheck is active, the artwork view is hidden and the toggle drives a
            // ToggleSlideListener bound to the premium banner views. It starts unchecked, and its
            // click listener is removed so only check changes count.
            artworkView?.visibility = View.GONE

            val premiumBanner: View? = rootView?.findViewById<View>(2131297392)
            val premiumBannertitle: TextView? = rootView?.findViewById<TextView>(2131296464)
            val selectToggleTitle: TextView? = rootView?.findViewById<TextView>(2131296882)

            toggleSwitch?.setOnClickListener(null)
            toggleSwitch?.isChecked = false
            // premiumBanner is dereferenced with !!, so the layout must contain that view whenever
            // this branch runs.
            toggleSwitch?.setOnCheckedChangeListener(ToggleSlideListener(this,selectToggleTitle,premiumBannertitle,premiumBanner!!))


        }
else{
            // Otherwise a tap on the toggle goes to CustomCreationClickListener kind 3.
            toggleSwitch?.setOnClickListener(CustomCreationClickListener(this, 3))
        }

        // The recent-activity list goes to CustomCreationObserver kind 1.
        recentBeatViewModel.allRecentActivityBeats.observe(viewLifecycleOwner, CustomCreationObserver(this, 1))

        // Called here only to register the limit observer early; the returned value is ignored.
        isLimitReached()

        sessionBeatViewModel.allSessionBeats.observe(viewLifecycleOwner, ObserverFunctionWrapper(CustomCreationDataCallback(this, 0), 9))



        val args = arguments
        // This is the edit-mode setup. The arguments carry the beat id, the session uuid, the tab
        // title, and the beat and carrier values as strings.
        if (args?.getInt(StringDecoder.decode(-125021608251612L)) != null) {

            randomButton?.text = StringDecoder.decode(-125060262957276L)
            statusText?.text = StringDecoder.decode(-125090327728348L)

            // getString results are dereferenced with !!, so the uuid and tab keys must be present
            // whenever this branch runs.
            editBeatId = args.getInt(StringDecoder.decode(-125133277401308L))
            randomUuid = args.getString(StringDecoder.decode(-125146162303196L))!!
            lastTab = args.getString(StringDecoder.decode(-125167637139676L))!!

            val beatValueTab = args.getString(StringDecoder.decode(-125193406943452L))
            val carrierTab = args.getString(StringDecoder.decode(-125214881779932L))

            // The parsed values go to NavigationHelper.clamp with bounds 0.1..40 for the beat and
            // 21..1200 for the carrier. A string that fails to parse becomes 0.1 or 21.
            val normalizeBeat  = NavigationHelper.clamp(parseFloatOrDefault(beatValueTab, 0.1f), 0.1f, 40F)
            val normalizeCarrier = NavigationHelper.clamp(parseFloatOrDefault(carrierTab, 21.00f), 21.00f, 1200f)

            // A progress value is the value times 100, cut toward zero, so 7.83 gives 783 and 1200
            // gives 120000.
            beatSeekBar?.progress = (100 * normalizeBeat).toInt()
            carrierSeekBar?.progress =(100 * normalizeCarrier).toInt()
            carrierValueText?.text = numberFormat.format(normalizeCarrier)
            beatValueText?.text = numberFormat.format(normalizeBeat)
            editMode =true
            lastTitle = lastTab // Use the last tab from arguments
            // The loaded values are kept so saveEditedBeat can tell whether the playing beat is
            // the one being edited.
            initialBeat = normalizeCarrier
            currentWave = normalizeBeat
            // The early return skips the create-mode texts below.
            return
        }
        randomButton?.text = StringDecoder.decode(-125249241518300L)

        statusText?.text = StringDecoder.decode(-125270716354780L)
    }

    private fun navigateBack() {
        // It pops one destination from the fragment's nav controller.
        NavigationHelper.findNavController(this).navigateUp()
    }

    /**
     * Each call registers an observer on waveViewModel.isLimitReached, handled by
     * CustomCreationDataCallback kind 2. It returns the limitReached value held at the moment of
     * the call.
     */
    fun isLimitReached(): Boolean {
        waveViewModel.isLimitReached.observe(viewLifecycleOwner, ObserverFunctionWrapper(CustomCreationDataCallback(this, 2), 9))
        return  limitReached
    }


    /**
     * It refreshes the range highlight, then restarts the selected preview track if it is playing,
     * unless a slider drag is under way. Both branches use !! on the track, so the selected track
     * must exist.
     */
    fun restartAnimation() {
        updateRangeButtons()
        if (!isBusy) {
            if (carrierSelectedFlag) {
                    // Restart the carrier tone with the current values
                    if (carrierTone!!.playing) {
                        carrierTone?.stop()
                        carrierTone?.release()
                        carrierTone = CarrierToneTrack(carrierValue, beatValue)
                        carrierTone!!.play()
                        val volume = 0.3f
                        carrierTone!!.setVolume(volume, volume)
                    }
                } else {
                    if (beatTone!!.playing) {
                        beatTone!!.stop()
                        beatTone!!.release()
                        beatTone = ToneTrack(carrierValue, beatValue)
                        beatTone!!.play()
                        val volume = 0.3f
                        beatTone!!.setVolume(volume)
                    }
                }
            }
    }


    override fun onClick(view: View) {
        // The keys are the view ids of the five range buttons bound in onViewCreated; any other
        // clicked view gets a null range and nothing happens.
        val buttonRanges = mapOf(
            2131296634 to 0.1f..4f,
            2131297589 to 4f..8f,
            2131296378 to 8f..13f,
            2131296463 to 13f..30f,
            2131296780 to 30f..40f
        )


        // Get the range associated with the clicked button
        val rangepen = buttonRanges[view.id]

        // For example, on button two with nextFloat 0.4567: 0.4567 × 4 + 4 = 5.8268, × 100 =
        // 582.68, rounded to 583, / 100 = 5.83. That shows "5.83", sets progress 583, and
        // highlights button two.
        if (rangepen != null) {
            try {
                val randomNum = Random().nextFloat()

                // Random value within the range, rounded to two decimals
                val randomValue = ((randomNum * (rangepen.endInclusive - rangepen.start) + rangepen.start) * 100).roundToInt() / 100.0f

                val formattedValue = numberFormat.format(randomValue)
                beatValueText?.text = formattedValue

                val seekBarProgress = (100f * randomValue).toInt()
                beatSeekBar?.progress = seekBarProgress
                beatValue = randomValue

                // The highlight and label are refreshed first, and then the playing preview is
                // rebuilt with the new beat value.
                updateRangeButtons()
                refreshTone()


            } catch (e: Exception) {
               // Any failure is recorded in Crashlytics and logged; the value changes made before
               // the throw are kept.
               FirebaseCrashlytics.getInstance().recordException(e)


                Log.e(StringDecoder.decode(-125786112430300L), StringDecoder.decode(-125829062103260L), e)
            }
        }
    }
    /**
     * This works like the tone part of restartAnimation, but it checks for null, ignores isBusy,
     * and leaves the range buttons alone.
     */
    fun refreshTone() {
        if (carrierSelectedFlag) {
            // Restart the carrier tone only while it is active
            if (carrierTone?.playing == true) {
                carrierTone?.stop()
                carrierTone?.release()
                carrierTone = CarrierToneTrack(carrierValue, beatValue)
                carrierTone!!.play()
                val volume = 0.3f
                carrierTone!!.setVolume(volume, volume)
            }
        } else {
            val tone = beatTone
            if (tone != null && tone.playing) {
                tone.stop()
                tone.release()
                beatTone = ToneTrack(carrierValue, beatValue)
                beatTone!!.play()
                val volume = 0.3f
                beatTone!!.setVolume(volume)
            }
        }
    }

fun updateRangeButtons() {
        // Highlights the range button that contains the current beat value
        when {
            // In every branch the in-range button gets inactiveColor, bold type and the drawable
            // background, and the other four get activeColor, regular type and no background; then
            // the label switches to that range's key.
            beatValue < 4 -> {
                rangeButtonOne?.apply {
                    setTextColor(inactiveColor!!)
                    typeface = boldFont
                    setBackgroundResource(2131165367)
                }
                rangeButtonTwo?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonThree?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFour?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFive?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                updateLabel(StringDecoder.decode(-125640083542236L))
            }

            beatValue >= 4 && beatValue < 8 -> {
                rangeButtonOne?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonTwo?.apply {
                    setTextColor(inactiveColor!!)
                    typeface = boldFont
                    setBackgroundResource(2131165367)
                }
                rangeButtonThree?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFour?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFive?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                updateLabel(StringDecoder.decode(-125665853346012L))
            }

            beatValue >= 8 && beatValue < 13 -> {
                rangeButtonOne?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonTwo?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonThree?.apply {
                    setTextColor(inactiveColor!!)
                    typeface = boldFont
                    setBackgroundResource(2131165367)
                }
                rangeButtonFour?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFive?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                updateLabel(StringDecoder.decode(-125691623149788L))
            }

            beatValue > 13 && beatValue < 30 -> {
                rangeButtonOne?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonTwo?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonThree?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFour?.apply {
                    setTextColor(inactiveColor!!)
                    typeface = boldFont
                    setBackgroundResource(2131165367)
                }
                rangeButtonFive?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                updateLabel(StringDecoder.decode(-125717392953564L))
            }

            beatValue > 30 && beatValue <= 40 -> {
                rangeButtonOne?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonTwo?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonThree?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFour?.apply {
                    setTextColor(activeColor!!)
                    typeface = regularFont
                    setBackgroundResource(0) // Remove background
                }
                rangeButtonFive?.apply {
                    setTextColor(inactiveColor!!)
                    typeface = boldFont
                    setBackgroundResource(2131165367)
                }
                updateLabel(StringDecoder.decode(-125738867790044L))
            }
            else -> {}
        }


    }

    /**
     * Stops the preview, applies the new title and values to the loaded BeatCustom and
     * SessionCustomBeat, writes both, and replaces the recent-activity entry. If the play page
     * shows this beat, it swaps in the updated beat, then navigates up. editingBeat, sessionBeat
     * and title are used with !!, so customBeats must hold editBeatId, sessionBeats must hold
     * randomUuid, and title must be set.
     */
    private fun saveEditedBeat() {

        // This repeats stopAnimation inline, but it checks waveformView explicitly before touching
        // its handler.
        carrierTone?.stop()
        carrierTone?.release()
        beatTone?.stop()
        beatTone?.release()
        if (waveformView != null) {
            waveformView!!.animationHandler.removeCallbacks(waveformView!!.animationRunnable)
        waveformView!!.isAnimating = false
        }

// It counts as the playing beat only when the title equals lastTab and both floats equal the
// values loaded in onViewCreated; a beat changed elsewhere since then does not match.
playBeat = brainWaveViewModel.getCurrentBeat()
        val isTabSessionLastTabBase =  ( playBeat?.title == lastTab && playBeat?.carrierHolder == initialBeat
                && playBeat?.beatHolder == currentWave)

        (activity as? MainActivity)?.onCreationSave(StringDecoder.decode(-126318688375004L) + title)
        val carrierValueTitle = carrierValue.toString()
        val beatValueTitle = beatValue.toString()


        // The description is the beat value text plus a decoded suffix, matching the form
        // onTitleEntered uses.
        val description = beatValueTitle + StringDecoder.decode(-126378817917148L)

        // The matched entity is changed in place, so the same object in customBeats also shows the
        // new values.
        for (beat in customBeats) {
            val beatId = beat.id
            if (beatId == editBeatId) {
                editingBeat = beat

                editingBeat!!.title = (title!!)
                editingBeat!!.description = (description)
                editingBeat!!.carrierHolder = (carrierValueTitle)
                editingBeat!!.beatHolder = (beatValueTitle)
            }
        }


        // Match the session beat by its random UUID
        val currentSessionBeats = sessionBeats
        // left takes the carrier and right takes the beat, which matches the constructor order in
        // onTitleEntered.
        if (currentSessionBeats != null) {
            for (beatSession in currentSessionBeats) {
                if (beatSession.randomUUID == randomUuid) {
                    sessionBeat = beatSession
                    sessionBeat!!.title = (title!!)
                    sessionBeat!!.left = carrierValue
                    sessionBeat!!.right = beatValue
                }

            }
        }

        // Equal titles and descriptions give equal ids. For example, two edits to the same title
        // and beat value produce the same hash whatever the carrier.
        val uniqueId=  title + "-" + description + StringDecoder.decode(-126597861249244L)
        // Generate a hash code and store it as an Int
        val hashCode= uniqueId.hashCode()

        // These are captured in locals before launching so the IO coroutines do not read the
        // mutable fields later.
        val updatedBeat = editingBeat!!
        artworkViewModel.viewModelScope.launch(Dispatchers.IO) {
            artworkViewModel.repository.update(updatedBeat)
        }
        val updatedSessionBeat = sessionBeat!!
        sessionBeatViewModel.viewModelScope.launch(Dispatchers.IO) {
            sessionBeatViewModel.repository.update(updatedSessionBeat)
        }
        // Only the first entry with the old title and type 2 is replaced: it is deleted, then a
        // new entry is inserted with the new title, values and hash id.
        for (i in recentBeats.indices){
            if(recentBeats[i].title == lastTitle && recentBeats[i].type == 2) {
            recentBeatViewModel.delete(recentBeats[i])
                val recentbeatObject   =  RecentActivityBeat(title!!, description, carrierValue, beatValue, hashCode,
                    StringDecoder.decode(-126610746151132L), false, 2, null, emptyList(), Pair(false, -1))
                recentBeatViewModel.insert(recentbeatObject)
            break}

        }


        // The play page is refreshed only for the beat being edited; Pair(-1, false) is posted as
        // its new playback state.
        if(isTabSessionLastTabBase){
            val playBeatObject = PlayPageBrainWaveObject(title!!, description, carrierValue, beatValue, hashCode,
                StringDecoder.decode(-126662285758684L), false, 2, null)

            brainWaveViewModel.setBeatType(2)
            brainWaveViewModel.setCurrentBeat(playBeatObject)
            brainWaveViewModel.playbackState.value = Pair(-1, false)
}

        // It navigates up whether or not any of the matches above succeeded.
        navigateBack()

    }



    /**
     * Unlike saveEditedBeat, this does not read or write any data; it is used when a new beat is
     * saved.
     */
    private fun stopAnimation() {
        // Stop tone playback
        carrierTone?.stop()
        carrierTone?.release()
        beatTone?.stop()
        beatTone?.release()

        // Stop any ongoing animation
        waveformView?.run {
          animationHandler.removeCallbacks(animationRunnable)
            isAnimating = false
        }


    }

    // ---- The names the editor's listeners and observers use ----
    /** The beat's title on arrival (edit mode), which the name sheet starts from. */
    val beatTitle: String? get() = lastTitle
    /** Set while a save checks saved mixes and sessions for this beat (isDuplicate). */
    var checkDuplicates = false
    var isDuplicate = false
    /** The recent-activity list (CustomCreationObserver kind 1), where an edited beat's entry is replaced. */
    var observedList: ArrayList<*>
        get() = recentBeats
        set(value) { recentBeats = value as ArrayList<RecentActivityBeat> }
    /** 0 while the preview tone is stopped, 1 while it plays. */
    var playState = 0
    /** Binaural (carrier) preview rather than isochronic (beat). */
    var carrierSelected: Boolean
        get() = carrierSelectedFlag
        set(value) { carrierSelectedFlag = value }
    /** True while a slider is dragged; the tone restarts when the drag ends (restartBeat). */
    var isEditing: Boolean
        get() = isBusy
        set(value) { isBusy = value }
    /**
     * The name that listeners use to reach restartAnimation, for example when a slider drag ends.
     */
    fun restartBeat() = restartAnimation()
    /**
     * It runs the same handler kind 5 that the random button uses, with no view passed in.
     */
    fun showNameDialog() = CustomCreationClickListener(this, 5).onClick(null)

    companion object {

        // Turns a user or argument string into a Float and never throws. A null string, an
        // unparseable string or any exception all give default, and exceptions are also logged and
        // recorded.
        @JvmStatic
        fun parseFloatOrDefault(tab: String?, default: Float): Float {
            return try {
                var isUseCommaSeparator = false
                tab?.let {
                    val commaCount = it.count { char -> char == ',' }
                    // For example, "7,5" has one comma and no dot, so the comma is treated as the
                    // decimal separator. "1,200.5" has a dot, so its comma is not.
                    if (commaCount == 1 && (it.indexOf(',') > it.lastIndex || !it.contains('.'))) {
                        isUseCommaSeparator = true
                    }
                }
                // The separator handling depends on the comma check above, and then two more regex
                // cleanups run before parsing.
                val cleaned = tab?.trim()?.let {
                    val separatorsHandled = if (isUseCommaSeparator) {
                        it.replace(StringDecoder.decode(-125322255962332L), StringDecoder.decode(-125330845896924L))
                            .replace(StringDecoder.decode(-125335140864220L), StringDecoder.decode(-125343730798812L))
                    } else {
                        it.replace(Regex(StringDecoder.decode(-125352320733404L)), StringDecoder.decode(-125373795569884L))
                    }
                    separatorsHandled
                        .replace(Regex(StringDecoder.decode(-125378090537180L)), StringDecoder.decode(-125390975439068L))
                        .replace(Regex(StringDecoder.decode(-125395270406364L)), StringDecoder.decode(-125429630144732L))
                }

                // toFloatOrNull gives null instead of throwing on bad text, so most invalid input
                // ends here as default.
                cleaned?.toFloatOrNull() ?: default
            } catch (e: Exception) {
                // Logs a warning that includes the raw input.
                Log.w(StringDecoder.decode(-125433925112028L), StringDecoder.decode(-125451104981212L) + tab, e)
                FirebaseCrashlytics.getInstance().recordException(e)

                default
            }
        }


        // Runs when a slider drag ends. It stores the value, shows it with two decimals, and moves
        // the bar to value × 100. If the carrier track is playing it is rebuilt with the new
        // value, and restartAnimation then handles the selected track.
        @JvmStatic
        fun onSeekBarStopped(fragment: CustomCreationFragment, returnValue: Float, isCarrier: Boolean) {
            // isCarrier picks which value is set. Both branches rebuild only carrierTone, and only
            // when that track is playing.
            if(isCarrier){
                fragment.carrierValue = returnValue
                fragment.carrierValueText?.text = fragment.numberFormat.format(returnValue.toDouble())
                fragment.carrierSeekBar?.progress = (100 * returnValue).toInt()
                val tone = fragment.carrierTone
                if (tone != null && tone.playing) {
                    fragment.carrierTone?.stop()
                    fragment.carrierTone?.release()
                    fragment.carrierTone = CarrierToneTrack(fragment.carrierValue, fragment.beatValue)

                    fragment.carrierTone!!.play()


                    val volume = 0.3f
                    fragment.carrierTone!!.setVolume(volume, volume)
                }
            } else{
                fragment.beatValue = returnValue

                fragment.beatValueText?.text = fragment.numberFormat.format(returnValue.toDouble())
                fragment.beatSeekBar?.progress = (100 * returnValue).toInt()
                // Only the beat branch updates the waveform's iso beat.
                fragment.waveformView?.setIsoBeat(fragment.beatValue)
                val tone = fragment.carrierTone
                if (tone != null && tone.playing) {
                    fragment.carrierTone?.stop()
                    fragment.carrierTone?.release()
                    fragment.carrierTone = CarrierToneTrack(fragment.carrierValue, fragment.beatValue)

                    fragment.carrierTone!!.play()


                    val volume = 0.3f
                    fragment.carrierTone!!.setVolume(volume, volume)
                }
            }
            // When isBusy is still true, this refreshes only the range highlight and label.
            fragment.restartAnimation()
        }
    }

}
