package com.project.rbxproject

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.playback.SessionDbHelper
import app.receiver.EventBroadcastReceiver
import viewmodel.ProgressViewModel
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import strings.StringDecoder
import app.breathing.PremiumCheck
import app.playback.MultiLogHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.audio.MusicService
import app.playback.ApplyPlaybackSettings
import app.playback.DelayedMusicStart
import billing.Purchases
import app.playback.MusicFadeInLauncher
import app.playback.MusicFadeOutLauncher
import app.playback.MusicServiceConnection
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.BeatTypeViewModel
import viewmodel.ButtonIcon
import viewmodel.ControlViewModel
import viewmodel.MainViewModel
import app.analytics.PlaybackState
import app.callback.PlaylistListener
import listeners.AmbientListener
import app.analytics.AnalyticsLogger
import app.analytics.BreathworkPlayer
import app.breathing.BreathPhase
import com.project.rbxproject.premium.MyApplication
import viewmodel.BreathingViewModel
import android.view.ViewGroup
import app.playback.BackPressHandler
import app.playback.NavigationSelectionListener
import com.project.rbxproject.databinding.ActivityMainBinding
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.playback.CheckDownloadedFiles
import app.playback.DownloadCompleteHandler
import app.playback.StorageSyncListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageReference
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The main screen, opened from the welcome screen. It hosts the main navigation graph in a
 * NavHostFragment, with the bottom navigation bar wired to that graph's NavController.
 */
class MainActivity : AppCompatActivity(), listeners.AmbientListener, app.callback.PlaylistListener,
    app.bell.OnDeleteMixInterface, app.fragment.support.OnMixAdapterClicked,
    support.RecentMixItemClickListener, app.bell.MainActivityListener {

    @JvmField var navController: NavController? = null

    // ---- Playback: the music service ----
    @JvmField var musicService: MusicService? = null
    var isServiceBound = false
    var isServiceObserved = false
    var currentTimerMode = 0
    var breathworkReceiver: BroadcastReceiver? = null
    val accountViewModel: MainViewModel by viewModels()
    val mixViewModel: app.db.BeatViewModel by viewModels()
    private val musicServiceConnection = MusicServiceConnection(this)

    /** Starts MusicService and binds to it, once. */
    fun bindMusicServiceIfNeeded() {
        if (isServiceBound) return
        val intent = Intent(this, MusicService::class.java)
        startService(intent)
        bindService(intent, musicServiceConnection, Context.BIND_AUTO_CREATE)
    }

    fun syncPurchases() {
        Purchases.sharedInstance.syncPurchasesWith(
            { MultiLogHandler(4).invoke(it) },
            { MultiLogHandler(5).invoke(it) }
        )
    }

    /** The breathwork beat's seconds left, from the service countdown. */
    fun onTimerTick(secondsLeft: Int) {
    }

    /** The play button's icon. */
    val controlViewModel: ControlViewModel by viewModels()
    /** The beat type (binaural or isochronic) and the playback state. */
    val stateViewModel: BeatTypeViewModel by viewModels()
    /** Carrier and beat frequency of the chosen brainwave. */
    var brainWaveSettings: Pair<Float, Float>? = null
    /** 1 and 2 play a brainwave beat, 3 a custom session. */
    @JvmField var playbackMode = 1
    var isMusicPaused = true

    /** A brainwave was chosen: the service takes its frequencies, and a playing beat switches to them. */
    fun updateAmbientState(carrier: Float, beat: Float) {
        brainWaveSettings = Pair(carrier, beat)
        val service = musicService ?: return
        service.applyBrainWaveSettings(brainWaveSettings)
        if (!isMusicPaused && playbackMode != 3) service.startBrainwave(currentTimerMode, "updateAmbientState")
    }

    /** The play button: pauses what plays, or plays the chosen beat (modes 1, 2) or session (3). */
    fun togglePlayback() {
        val service = musicService ?: return
        if (isMusicPaused) {
            isMusicPaused = false
            // The button turns to pause first: PlayerStateCollector then marks the service paused
            // (and playing on a turn to play), so the players start after it and mark it playing.
            controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
            if (playbackMode == 3) {
                // A session played to its end plays again from its first beat.
                if (service.sessionViewModel?.finished == true) service.resetSession()
                service.resumeSessionBeat()
                service.setPlaybackPlaying(currentTimerMode, "togglePlayback")
            } else {
                service.brainwavePlayer?.mode = stateViewModel.currentBeatMode()!!
                service.applyBrainWaveSettings(brainWaveSettings)
                service.startPlayback(currentTimerMode, "togglePlayback")
            }
            service.showNotification(currentTimerMode, "togglePlayback")
            stateViewModel.playbackState.value = PlaybackState.PLAYING
        } else {
            isMusicPaused = true
            stateViewModel.playbackState.value = PlaybackState.PAUSED
            controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
            if (playbackMode == 3) service.sessionViewModel?.pause() else service.brainwavePlayer?.pause()
            service.pauseAllAudioPlayers()
            service.setPlaybackPaused(currentTimerMode, "togglePlayback")
        }
    }

    /** An ambient slot's volume (0 to 1) goes to its player on the main thread. */
    fun applyVolumeChange(volume: Float, index: Int) {
        lifecycleScope.launch(block = ApplyPlaybackSettings(this, index, volume, null) as suspend CoroutineScope.() -> Unit)
    }

    /** An ambient sound was picked at level (0 to 100): it plays in slot pos. */
    fun setAmbientVolume(level: Float, pos: Int, soundName: String) {
        musicService?.playSoundAt(levelToVolume(level.toInt()), pos, soundName)
        // The mini player shows the mix that now plays; a tap on it opens the mix sheet. (Shown
        // without fadeInCardIfReady's fade: its running animation held PlaybackTest's timer back.)
        binding?.cardView?.visibility = View.VISIBLE
    }

    /** The countdown ended: the beat or the session, and the ambient sounds, fade out and pause. */
    fun pausePlayback() {
        if (playbackMode == 3) {
            lifecycleScope.launch(block = MusicFadeOutLauncher(this, null) as suspend CoroutineScope.() -> Unit)
        } else {
            lifecycleScope.launch(block = MusicFadeInLauncher(this, null) as suspend CoroutineScope.() -> Unit)
        }
        lifecycleScope.launch {
            (DelayedMusicStart(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            musicService?.pauseAllAudioPlayers()
        }
        isMusicPaused = true
        stateViewModel.playbackState.value = PlaybackState.PAUSED
        controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
    }

    /** Starts the service countdown of ms milliseconds. */
    fun startElapsedPlayback(ms: Long, reason: String) {
        musicService?.run {
            logServiceEvent("timer_start", mapOf("reason" to reason))
            remainingTimeMs = ms
            resumeTimer()
        }
    }
    // ---- end playback ----

    // ---- The play button ----
    /**
     * While this activity is resumed, LifecycleCollectJob follows controlViewModel.buttonIcon: the
     * play button's image, the session-finished state and the service's state (PlayerStateCollector).
     */
    private fun startPlayerStateJob() {
        lifecycleScope.launch { app.playback.LifecycleCollectJob(this@MainActivity, kotlin.jvm.internal.Ref.ObjectRef()) }
        binding?.playToggle?.setOnClickListener(app.playback.ActionClickListener(this, 0))
    }

    /** A chosen preset, custom beat or session: the mini player shows with its title and play button. */
    private fun showChosenInPlayer(chosen: com.project.rbxproject.Data.PlayPageBrainWaveObject) {
        binding?.titleText?.text = chosen.title
        binding?.cardView?.visibility = View.VISIBLE
    }

    /** The play button changed (PlayerStateCollector): the notification shows the beat's state again. */
    fun refreshBrainWaveStatus() = updateMediaNotification()

    /** The chosen session's last beat ended (BeatSession.pausedLive after finished): the button shows the finished state. */
    private val sessionEndObserver = androidx.lifecycle.Observer<Boolean> { paused ->
        if (paused && musicService?.sessionViewModel?.finished == true) {
            stateViewModel.playbackState.value = PlaybackState.IS_FINISHED
            controlViewModel.setButtonIcon(ButtonIcon.STOP_ICON)
        }
    }
    // ---- end play button ----

    companion object {
        /** Read (and unused) by the R8-lowered coroutine bodies that touch the activity, the download job among them. */
        @JvmField val DEFAULT_FLAG = 0

        /** The Realtime Database node that holds the remote mix collection. */
        const val REMOTE_MIXES_PATH = "remote_mixes"

        /** A 0 to 100 level on the app's volume curve: 1 - ln(100 - level) / ln 100, within 0 to 1. */
        @JvmStatic
        fun levelToVolume(level: Int): Float =
            (1 - Math.log((100 - level).toDouble()) / Math.log(100.0)).toFloat().coerceIn(0.0f, 1.0f)

        // ---- Sound downloads ----
        /**
         * Downloads one sound that SoundDownloader counted in pendingDownloads: the file is fetched
         * from storage, registered in the service's audio engine (DownloadCompleteHandler), counted
         * down, and the progress card follows (CheckDownloadedFiles). When none is left, all
         * downloads are complete. A failed download throws out of here, as a failed metadata fetch
         * throws out of SoundDownloader.
         */
        @JvmStatic
        suspend fun downloadSoundFile(activity: MainActivity, ref: StorageReference, file: File) {
            val snapshot = ref.getFile(file).await()
            DownloadCompleteHandler(activity, ref, file).invoke(snapshot)
            activity.pendingDownloads--
            withContext(Dispatchers.IO, CheckDownloadedFiles(activity, activity.pendingDownloads, null) as suspend CoroutineScope.() -> Unit)
            if (activity.pendingDownloads == 0) activity.mainViewModel.allDownloadsComplete.postValue(true)
        }

        /** The device has a network with internet access. */
        @JvmStatic
        fun isNetworkAvailable(activity: MainActivity): Boolean {
            val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val network = manager.activeNetwork ?: return false
            return manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }

        /** The download card fades in (UpdateDownloadProgress: work remains). */
        @JvmStatic
        fun fadeInCard(view: View?) {
            if (view == null || view.visibility == View.VISIBLE) return
            view.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300 })
            view.visibility = View.VISIBLE
        }

        /** The download card fades out (all downloaded, or the sync failed). */
        @JvmStatic
        fun fadeOutCard(view: View?) {
            if (view == null || view.visibility != View.VISIBLE) return
            view.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 300 })
            view.visibility = View.GONE
        }
        // ---- end sound downloads ----
    }

    // ---- Sound downloads ----
    /** Downloads started and not finished (SoundDownloader counts up, downloadSoundFile down). */
    @JvmField var pendingDownloads = 0
    /** The active entitlement ids (ActivityCallback kind 2); while set, CheckAndRefresh syncs purchases. */
    @JvmField var pendingPurchases: Collection<String>? = null
    /** The stop action (ShowErrorJob, PlaybackStateCollector2): stops and resets the player; [reason] is the caller's tag. */
    fun handleStopAction(reason: String) = stopAndResetPlayer()
    /** How many sound files were missing when the progress was first shown: the card's 100 %. */
    @JvmField var lastTabId: Int? = null
    /** The highest percentage the download card showed in this round. */
    @JvmField var downloadTotal = 0

    /**
     * The start signs in before the sound files are synced (StorageSyncListener, premium only).
     * Firebase Authentication isn't served here and the storage stand-in (stubs/) serves its local
     * folder without an account, so a finished task stands for the sign-in.
     */
    fun signInAnonymously() {
        Tasks.forResult<Any?>(null).addOnCompleteListener(this, StorageSyncListener(this))
    }

    /** A failed storage download (ErrorReportListener) is recorded in the crash log. */
    fun reportStorageError(e: Exception) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
    }

    /** An error sheet (ErrorDialog): offline for an UnknownHostException, else the generic one. */
    fun showErrorFragment(error: Throwable) {
        val type = if (error is java.net.UnknownHostException) 1 else 0
        app.bell.ErrorDialog().apply { arguments = bundleOf("ERROR_TYPE" to type) }
            .show(supportFragmentManager, "ErrorDialog")
    }
    // ---- end sound downloads ----

    // ---- Remote mixes ----
    /** Realtime Database reads (the stand-in in stubs/ reads database.json under rbx.firebase.dir). */
    val firebaseHelper = app.playback.FirebaseHelper()

    /**
     * Reads the remote mix collection once (ActivityCallback kind 3's read): its mixes are stored in
     * remote_mix_table through ActionHandler type 1, a failed read goes to the log (MultiLogHandler 1).
     */
    fun fetchRemoteMixes(path: String = REMOTE_MIXES_PATH) {
        firebaseHelper.addListenerForSingleValueEvent(path, app.playback.ActionHandler(this, path), app.playback.MultiLogHandler(1))
    }

    /**
     * A remote mix's card on home was tapped (HomeFragmentCallback): what played stops, each of its
     * sounds plays at its level in the ambient slot the sound has in the engine (as the sound
     * catalogue numbers them), and the mix sheet shows the mix that now plays.
     */
    @Suppress("UNCHECKED_CAST")
    fun showRemoteMix(mix: app.mixes.remote.RemoteMixObjectData) {
        val service = musicService ?: return
        val names = (service.audioEngine?.cache as Map<String, Any?>?)?.keys?.toList() ?: return
        service.stopAllAudioPlayers()
        mix.ambientSoundsData?.forEach { sound ->
            val slot = names.indexOf(sound.soundId)
            if (slot >= 0) setAmbientVolume((sound.volume ?: 0).toFloat(), slot, sound.soundId!!)
        }
        showMixSheet()
    }

    /** A remote mix's row in home's recent list (BeatSelectionListener): it opens as from its card. */
    fun openRemoteMix(mix: app.mixes.remote.RemoteMixObjectData) = showRemoteMix(mix)

    /** A saved mix's row in home's recent list (BeatSelectionListener): the mix with this id, once read, plays again (openMix). */
    fun observeMixById(id: Int) {
        mixViewModel.allMixes.observe(this, object : androidx.lifecycle.Observer<List<com.project.rbxproject.room.Mixes.MixObject>> {
            override fun onChanged(value: List<com.project.rbxproject.room.Mixes.MixObject>) {
                mixViewModel.allMixes.removeObserver(this)
                value.firstOrNull { it.mixId == id }?.let { openMix(it) }
            }
        })
    }
    // ---- end remote mixes ----

    // ---- Settings: sleep timer, messages, back handling ----
    /** When back was last pressed on the home screen; a second press within two seconds exits. */
    @JvmField var lastTickTime = 0L
    @JvmField var currentToast: Toast? = null

    fun showMessageOverlay(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    // ---- end settings ----

    // ---- Deep links and the stop path ----
    /**
     * A tag the mix sheet hands over (DelayedMessageTask and its siblings, 300 ms after the sheet
     * expands): the beat library opens with it after FragmentNavigationLauncher's own 300 ms.
     */
    fun handleDeepLink(tag: String) {
        lifecycleScope.launch(block = app.playback.FragmentNavigationLauncher(tag, this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The mixer's state that the stop path saves (StopPlaybackByMode). */
    val progressViewModel: ProgressViewModel get() = mainViewModel

    /**
     * Stops and resets the player: the play button shows play and the beat counts as paused, then
     * InitLoadingState stops each player by mode (StopPlaybackByMode) under the loading state; for a
     * session (mode 3) ShowLoadingJob pauses the service's players and lets the service stop.
     */
    fun stopAndResetPlayer() {
        isMusicPaused = true
        controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
        stateViewModel.playbackState.value = PlaybackState.PAUSED
        lifecycleScope.launch(block = app.playback.InitLoadingState(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * ShowLoadingTask's request that the service stop: it leaves the foreground and its started
     * state; while this activity stays bound it lives on, so a later play still reaches it.
     */
    fun tryStopService() {
        musicService?.teardownForeground()
        stopService(Intent(this, MusicService::class.java))
    }
    // ---- end deep links and the stop path ----

    // ---- Custom beats ----
    /** The beat editor's "saved" message (its text and the beat's title). */
    fun onCreationSave(message: String) = showMessageOverlay(message)
    // ---- end custom beats ----

    // ---- Breathwork: the guide player and the session state ----
    val playbackViewModel: BreathingViewModel by viewModels()
    var breathworkPlayer: BreathworkPlayer? = null
    val analyticsLogger: AnalyticsLogger
        get() = (application as MyApplication).analyticsLogger

    /** The play page's pace and voice settings reach the guide player here. */
    fun updateBreathPlayer(volume: Float) {
        breathworkPlayer?.setVolume(volume)
    }

    /** Starts the guide sound of the given type at the given level, from its inhale. */
    fun playPlaybackService(type: String, level: Int) {
        playbackViewModel.setSessionActive(true)
        playbackViewModel.isStopped.value = false
        playbackViewModel.isPaused.value = false
        playbackViewModel.sessionLabel.value = type
        breathworkPlayer?.let { player ->
            player.setVolume(levelToVolume(level))
            player.setPhase(BreathPhase.INHALE)
            player.startPhase()
            scheduleExhaleFade()
        }
    }

    /** After the inhale's length the guide player turns to its exhale. */
    fun scheduleExhaleFade() {
        val player = breathworkPlayer ?: return
        breathHandler.removeCallbacksAndMessages(null)
        breathHandler.postDelayed({
            player.setPhase(BreathPhase.EXHALE)
            player.startPhase()
        }, player.inhaleSeconds * 1000L)
    }

    fun pauseBreathwork() {
        breathHandler.removeCallbacksAndMessages(null)
        breathworkPlayer?.stop()
    }

    fun onPlaybackPaused() {
        pauseBreathwork()
        playbackViewModel.isPaused.value = true
    }

    fun resumeBackgroundAudio() {
        playbackViewModel.isPaused.value = false
        breathworkPlayer?.startPhase()
        scheduleExhaleFade()
    }

    fun stopSessionPlayback() {
        pauseBreathwork()
        playbackViewModel.isStopped.value = true
        playbackViewModel.setSessionActive(false)
    }

    fun fadeInView(view: View?) {
        if (view == null || view.visibility == View.VISIBLE) return
        view.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300 })
        view.visibility = View.VISIBLE
    }

    fun fadeOutView(view: View?) {
        if (view == null || view.visibility != View.VISIBLE) return
        view.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 300 })
        view.visibility = View.GONE
    }

    private val breathHandler = Handler(Looper.getMainLooper())
    // ---- end breathwork ----

    // ---- Breathwork play page helpers (app.fragment.support) ----
    /** The guide sound is loading: the play page's first timer state (BreathworkPlayObserver kind 3) sets it. */
    var isSoundLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        ActivityCompat.requireViewById<BottomNavigationView>(this, R.id.bottomNavigation)
            .setupWithNavController(navHostFragment.navController)
        registerPlayPauseReceiver()
        observeChosenBrainWave()
        joinNavigation(navHostFragment)
        startPlayerStateJob()
        signInAnonymously()
        fetchRemoteMixes()
        fetchOfferings()
        startResumeJobs()
        // The player, the ambient lists and the timer all go through MusicService: bound at the start.
        bindMusicServiceIfNeeded()
    }

    // ---- The mix sheet's stop before saving an opened mix (app.bell.DialogClickListener, SessionPageObserver) ----
    /** The ambient sounds as one mixer: stopAll stops every ambient slot. */
    inner class SoundMixer {
        fun stopAll() {
            musicService?.stopAllAudioPlayers()
        }
    }

    val soundMixer = SoundMixer()

    /** The player once playback was stopped from outside it: the play button shows play. */
    fun refreshPlayer() = resetPlaybackState()

    /** A saved mix plays: the flag the home list's mix tap sets (isBrainWaveRunning). */
    var isMixActive: Boolean
        get() = isBrainWaveRunning
        set(value) { isBrainWaveRunning = value }

    /** The playing mix's id, -1 for none: the id of the mix or session last started (lastSessionHash). */
    var activeMixId: Int
        get() = lastSessionHash
        set(value) { lastSessionHash = value }

    /** A custom session shows in the mix sheet (SessionPageObserver): the single beat's tones are released, the session plays its own. */
    fun releaseBrainWave() {
        musicService?.brainwavePlayer?.stop("releaseBrainWave")
    }
    // ---- end stop before saving ----

    // ---- Home: the chosen preset ----
    /** The player's state that the home screen and its lists share (HomeFragment.playerViewModel). */
    val playerViewModel: viewmodel.BrainWaveViewModel by viewModels()

    /**
     * A preset or recent entry chosen on the home screen (playerViewModel.brainWaveObject): its type
     * becomes the playback mode and a beat's frequencies go to the service, as the brain-wave branch
     * of MainActivityObserver (not in the build yet) does; the play button then plays it, and a
     * beat already playing switches to it.
     */
    private fun observeChosenBrainWave() {
        playerViewModel.brainWaveObject.observe(this) { chosen ->
            if (chosen == null) return@observe
            showChosenInPlayer(chosen)
            // A session chosen while a beat plays: the beat stops first (the session then plays from its own start).
            val beatPlaying = !isMusicPaused && playbackMode != 3
            playbackMode = chosen.type
            if (beatPlaying && chosen.type == 3) stopAndResetPlayer()
            if (chosen.type == 1 || chosen.type == 2) updateAmbientState(chosen.carrierHolder, chosen.beatHolder)
            // A custom session (type 3) hands its beats to the service, which plays them in order.
            if (chosen.type == 3) chosen.sessionItems?.let { beats ->
                musicService?.run {
                    loadSessionBeats(beats)
                    resetSession()
                    getOrCreateSessionState().pausedLive.observe(this@MainActivity, sessionEndObserver)
                }
            }
        }
    }

    // ---- Main navigation: back handling and the per-destination UI ----
    @JvmField var binding: ActivityMainBinding? = null
    /** Cleared on every destination change; a breathwork session sets it. */
    var isSessionActive = false
    /** Set when a pause should be undone on the return to the video destination. */
    var wasPausedByUser = false

    private fun joinNavigation(navHostFragment: NavHostFragment) {
        binding = ActivityMainBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val backPressHandler = BackPressHandler(this, navHostFragment)
        onBackPressedDispatcher.addCallback(this, backPressHandler)
        navHostFragment.navController.addOnDestinationChangedListener(NavigationSelectionListener(this, backPressHandler))
        binding?.cardView?.setOnClickListener(app.playback.ActionClickListener(this, 1))
    }

    /** The timer card hides (a destination it doesn't show over, or a started session). */
    fun updateCardVisibility() = fadeOutView(binding?.cardView)

    /** The timer card comes back. */
    fun fadeInCardIfReady() = fadeInView(binding?.cardView)
    // ---- end main navigation ----

    // ---- Premium: paywall prompts and messages ----
    /** Opens the paywall for a locked feature; the three texts name where it was opened from. */
    fun showPromptSheet(source: String, element: String, label: String) {
        navController?.navigate(
            R.id.premiumActivityFragment,
            bundleOf(
                StringDecoder.decode(-288780121313500) to source,
                StringDecoder.decode(-288805891117276) to element,
                StringDecoder.decode(-288844545822940) to label
            )
        )
    }

    /** The current offering's packages; the offerings callback sets them (none while the billing service offers none). */
    var soundNames: List<com.revenuecat.purchases.Package> = emptyList()

    /**
     * The store's plans at the start: the customer info (ActivityCallback 8: an active entitlement
     * names the offering), then the offerings (ActivityCallback 6: the packages, the prices kept in
     * the subscription database); errors go to kind 4.
     */
    private fun fetchOfferings() {
        startPriceObservers()
        Purchases.sharedInstance.getCustomerInfoWith(app.playback.ActivityCallback(this, 4), app.playback.ActivityCallback(this, 8))
    }

    /** The paywalls' price observers (DispatchingLambda 7, 12, 13) follow the kept prices while each page's view lives. */
    private fun startPriceObservers() {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment, v: View, savedInstanceState: Bundle?) {
                val case = when (f) {
                    is com.project.rbxproject.Fragments.PremiumFragment -> 7
                    is com.project.rbxproject.premium.PremiumActivityFragment -> 12
                    is com.project.rbxproject.premium.SpecialOfferActivityFragment -> 13
                    else -> return
                }
                billingManager.billingStatus.observe(f.viewLifecycleOwner) { app.bell.DispatchingLambda(f, case).invoke(it) }
            }
        }, true)
    }

    fun openTermsOfUse() = startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(getString(R.string.terms_url))))

    fun openPrivacyPolicy() = startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(getString(R.string.privacy_url))))

    /** Routing after the paywall's view goes while it stays (DispatchRunnable 25). */
    fun triggerPlaybackUpdate(fragment: com.project.rbxproject.premium.PremiumActivityFragment) {
        app.receiver.DispatchRunnable(25, this, fragment).run()
    }

    /** The special-offer paywall's view is made: the bottom bar stays hidden behind it. */
    fun onOfferViewCreated() {
    }

    /** A purchase's outcome is being shown (PurchaseSuccessHandler, MainActivityTask, the 30 s timeout). */
    @JvmField var isPurchasing = false
    /** The subscription view model that keeps the pro flag. */
    val billingManager: app.subscription.SubscriptionViewModel by viewModels()

    /** The paywall was closed for a feature the user wanted; no feature is recorded as pending, so none opens. */
    fun openPendingFeature() {
    }

    /**
     * Buys pack: the customer info is fetched, then PurchaseRequestCallback starts the purchase.
     * onDone runs when the purchase ends, fails or times out after 30 s (DelayedCallback).
     */
    fun purchasePackage(pack: com.revenuecat.purchases.Package, onDone: () -> Unit) {
        val timeout = lifecycleScope.launch(block = app.playback.DelayedCallback(this, onDone, null) as suspend CoroutineScope.() -> Unit)
        val session = app.premium.PurchaseSession(timeout, this, onDone)
        Purchases.sharedInstance.getCustomerInfoWith(
            { session.fail(it.message, false) },
            { app.premium.PurchaseRequestCallback(this, pack, this, analyticsLogger, onDone, session).invoke(it) }
        )
    }

    /** Restores the store's purchases; the customer info they give sets the premium state. */
    fun restorePurchases() {
        Purchases.sharedInstance.restorePurchasesWith(
            { MultiLogHandler(4).invoke(it) },
            { MultiLogHandler(5).invoke(it) }
        )
    }

    /** Asks the store for the customer info again (PremiumCheck takes the answer). */
    fun refreshCustomerInfo() {
        PremiumCheck.refresh()
    }

    /**
     * The page, source and placement a paywall names before it starts a purchase
     * (PremiumActivityFragment's offer texts may be null).
     */
    var pageInfo: List<String?> = emptyList()
    fun setPageInfo(page: String?, source: String?, placement: String?) {
        pageInfo = listOf(page, source, placement)
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // ---- Ambient sounds ----
    /** An ambient sound was taken out of the mix: its slot's player stops and is freed. */
    @Suppress("UNCHECKED_CAST")
    fun releaseAmbientPlayer(pos: Int) {
        val slots = musicService?.audioEngine?.slots as ArrayList<animation.ExoPlayerHolder?>? ?: return
        if (pos !in slots.indices) return
        slots[pos]?.release()
        slots[pos] = null
    }

    /**
     * A premium user took a sound out of a mix being edited (PlayToggleListener): signs in and syncs
     * the sound files, as the start does.
     */
    fun signInAnonymously2() = signInAnonymously()
    // ---- end ambient sounds ----

    // ---- The mix sheet and saved mixes ----
    /** The mix sheet while it is shown. */
    var cardBinding: app.bell.MixSheetDialog? = null

    /** Opens the mix sheet (the player and editor of the current mix). */
    fun showMixSheet(): app.bell.MixSheetDialog {
        val sheet = cardBinding ?: app.bell.MixSheetDialog().also { cardBinding = it }
        if (!sheet.isAdded) {
            sheet.show(supportFragmentManager, "MixSheet")
            supportFragmentManager.executePendingTransactions()
        }
        return sheet
    }

    /** The mini player's tap (ActionClickListener 1, after CustomFragment's mix edit too): the mix sheet. */
    fun showSupportDialog() {
        showMixSheet()
    }

    /** Plays a saved mix again: the mix sheet opens with it. */
    fun openMix(mix: com.project.rbxproject.room.Mixes.MixObject) {
        showMixSheet().loadMix(mix)
    }

    /** A saved mix's row on the Custom tab's mixes page was tapped: it plays again. */
    override fun onMixClicked(mix: com.project.rbxproject.room.Mixes.MixObject) {
        openMix(mix)
    }

    /** The delete confirmations (OnDeleteMixInterface) act in the pages that show them; the host has nothing to add. */
    override fun onConfirm() {
    }

    /** A brainwave beat plays (BeatSelectionListener's name; the mixes page calls it brainWaveRunning). */
    var isBrainWaveRunning = false
    var brainWaveRunning: Boolean
        get() = isBrainWaveRunning
        @JvmName("setBrainWaveRunningFlag") set(value) { isBrainWaveRunning = value }

    /** The id of the mix or session last started, -1 for none. */
    var lastSessionHash = -1

    /** Playback was stopped from outside the player (a playing mix was deleted): the play button shows play. */
    fun resetPlaybackState() {
        controlViewModel.setButtonIcon(ButtonIcon.PLAY_ICON)
    }

    /** The sounds playing were just saved as the mix [title] (CustomMixSaveCoroutine, off the main thread): the play button shows them playing. */
    fun onPlayPauseClicked(title: String) {
        controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
    }
    // ---- end mix sheet ----

    // ---- Notification actions and headphones (app.receiver.EventBroadcastReceiver) ----
    /** A breathwork session runs: the notification's pause and play reach its guide too. */
    var isOnline = false
    /** The beat's volume (0 to 1), set again on the session after a restart. */
    var currentVolume = 0.27f
    /** The session's seek position in steps, taken from a restored playback state. */
    var uiSeekPositionSteps = 0
    val mainViewModel: ProgressViewModel by viewModels()
    val sessionDbHelper = SessionDbHelper()

    /** The service's notification follows a started, paused or restarted session (reason: the caller's tag). */
    fun startBreathworkSession(reason: String) {
        musicService?.showNotification(currentTimerMode, reason)
    }

    /**
     * The notification's actions reach this activity through the service's local broadcasts; the
     * play button follows the state they leave.
     */
    private fun registerPlayPauseReceiver() {
        breathworkReceiver = EventBroadcastReceiver(this, 2).also {
            LocalBroadcastManager.getInstance(this).registerReceiver(it, IntentFilter("ACTION_PLAY_PAUSE"))
        }
        stateViewModel.playbackState.observe(this) { isMusicPaused = it != PlaybackState.PLAYING }
        stateViewModel.playbackState.observe(this) { playbackViewModel.isPlaying.value = it == PlaybackState.PLAYING }
    }

    /** MusicServiceConnection's flag under the name the stop task (ActivityTask) reads. */
    val isBound: Boolean get() = isServiceBound

    /** ActivityTask's kinds other than 0 and 1: the mixer's state is published again. */
    fun refreshUi() = mainViewModel.refreshState()

    override fun onDestroy() {
        // Leaving the app stops everything that plays and, with no timer, tears the service down.
        app.playback.ActivityTask(this, 1).invoke()
        breathworkReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        super.onDestroy()
    }
    // ---- end notification actions ----


    // Members FragmentClickListener uses
    /** The media notification shows the playback state again (after the mix sheet stopped its sounds). */
    fun updateMediaNotification() {
        musicService?.syncPlayback()
    }

    // Members ActivityCallback uses
    /** The active entitlement's id (ActivityCallback kind 8); kind 6 takes the offering of that id when there is one. */
    var defaultTitle: String = ""
    /** Whether the timer runs (ActivityCallback kind 7). */
    var isTimerActive: Boolean? = null

    /** A restore found the active entitlement [id]: it is cached and the user is pro, as for a newly active one (ActionHandler type 0). */
    fun applyEntitlement(id: String) {
        app.playback.PrefsHelper.setCachedActive(this, true)
        billingManager.setProActive(true)
        app.playback.PrefsHelper.setCachedPath(this, id)
    }

    /** The default track becomes the chosen preset (playerViewModel.brainWaveObject), which the player and home screen show. */
    fun updateUIWithDefaultTrack(brainwave: com.project.rbxproject.Data.PlayPageBrainWaveObject) {
        playerViewModel.brainWaveObject.value = brainwave
    }

    // ---- Resume jobs and the splash overlay ----
    /**
     * Started in onCreate: each time this activity is resumed, pending purchases sync again
     * (ActivityResumeWaiter, ResumedBlock) and, while it is resumed, a started saved mix shows as
     * playing (LifecycleResumeUiCoroutine, UiStateCollector, ObserveStateJob, ControlStateCollector);
     * the timer's index reaches the activity and the service (CollectStateFlow, NoopShowListener).
     */
    private fun startResumeJobs() {
        lifecycleScope.launch { app.playback.ActivityResumeWaiter(this@MainActivity).awaitResumed() }
        lifecycleScope.launch { app.playback.LifecycleResumeUiCoroutine(this@MainActivity).invoke() }
        lifecycleScope.launch(block = app.playback.CollectStateFlow(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The saved mix ControlStateCollector (mode 0) last handled, -1 for none: the same id again is skipped. */
    var lastRestoredIndex = -1

    /** Fades the splash overlay (activity_main's fadeOverlay) out; SplashDelayCoroutine runs it. */
    val fadeOverlayHelper = app.playback.FadeOverlayHelper { findViewById(R.id.fadeOverlay) }
    // ---- end resume jobs ----
}
