/*
 * Turns LiveData emissions into MainActivity state changes and UI updates. One class serves many
 * observers, and the integer callbackId fixed at construction chooses which branch of onChanged
 * handles every value that instance receives. Each branch casts the Any? payload to the type it
 * expects, such as Boolean, Int, BeatMode, KeyValuePair, PlayPageBrainWaveObject or
 * List<MixObject>, so a payload of another type throws ClassCastException. Branches read and write
 * shared activity fields such as isBrainWaveRunning, lastSessionHash, isSessionActive,
 * isMusicPaused, playbackMode and errorRetries, so the order in which the sources emit decides
 * what later branches see.
 */
package app.playback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import app.breathing.PremiumCheck
import app.db.BeatViewModel
import app.analytics.PlaybackState
import app.analytics.BeatMode
import app.beat.data.KeyValuePair
import app.tasks.bridge.CoroutineLauncher
import state.MutableStateValue
import strings.StringDecoder
import util.ImageUrlBuilder
import viewmodel.ButtonIcon

/**
 * Holds only the activity and the branch selector, with no state of its own, so two instances with
 * the same callbackId behave the same way. Ids 0 to 10 have dedicated branches, and every other id
 * falls into the final else branch, which expects a list of mixes.
 */
class MainActivityObserver(
    @JvmField val activity: MainActivity,
    @JvmField val callbackId: Int
) : Observer<Any?> {
    /**
     * LiveData calls this on the main thread, which is why every branch can touch views and the
     * activity directly. The when on callbackId is the only dispatch, and each branch returns
     * without a value.
     */
    override fun onChanged(value: Any?) {
        // The suppression covers the unchecked List<MixObject> cast in the else branch, where
        // generic types are erased and cannot be checked at runtime.
        @Suppress("UNCHECKED_CAST")
        when (callbackId) {
            // The payload pairs a numeric key with a Boolean value. The activity fields are
            // written before the mix observer is registered because LiveData hands the current
            // list to a new observer at once when the owner is active, and the id 11 branch
            // compares each mix against lastSessionHash and isBrainWaveRunning.
            0 -> {
                val pair = value as KeyValuePair<*, *>
                activity.isBrainWaveRunning = pair.value as Boolean
                // The Number cast accepts an Int or a Long key. toInt keeps only the low 32 bits
                // of a Long, and that value is what the mix ids are compared against later.
                activity.lastSessionHash = (pair.key as Number).toInt()
                activity.updateTitleText(activity.currentTimerMode)
                (activity.mixViewModel.value as BeatViewModel).allMixes.observe(
                    activity,
                    MainActivityObserver(activity, 11)
                )
            }
            // When musicService or its brainwavePlayer is null, the safe calls skip the assignment
            // and the emitted mode is dropped.
            1 -> {
                val mode = value as BeatMode
                activity.musicService?.brainwavePlayer?.playerMode = mode
            }
            2 -> {
                // Branches 3 and 5 read this flag, so their outcome depends on this value having
                // been delivered first.
                activity.isSessionActive = value as Boolean
            }
            3 -> {
                val isPlaying = value as Boolean
                // isMusicPaused is cleared only when all three conditions hold: playback has
                // stopped, music was marked paused, and no session is active.
                if (!isPlaying && activity.isMusicPaused && !activity.isSessionActive) {
                    activity.resources.getColor(R.color.bg_home_dark)
                    activity.isMusicPaused = false
                }
            }
            4 -> {
                // The state is a playback mode code from 0 to 3. Other values skip both the
                // logging and the icon changes below but are still stored.
                val state = value as Int
                // The check reads errorRetries before it is overwritten, so it tests the previous
                // emission's value. For example, if the last emission was 3 and this one is 0,
                // stopSessionPlayback runs and errorRetries then becomes 0.
                if (activity.errorRetries == 3) activity.stopSessionPlayback()
                activity.errorRetries = state
                // Log the selected mode
                when (state) {
                    // Each of the four modes logs its own event with its own parameter key and
                    // value, and only when analyticsLogger is non-null.
                    0 -> {
                        val logger = activity.analyticsLogger
                        if (logger != null) {
                            val eventName = StringDecoder.decode(-21628860535004L)
                            val paramKey = StringDecoder.decode(-21706169946332L)
                            val paramValue = StringDecoder.decode(-21744824651996L)
                            androidx.datastore.preferences.protobuf.V_2.t(paramKey, paramValue, logger, eventName)
                        }
                    }
                    1 -> {
                        val logger = activity.analyticsLogger
                        if (logger != null) {
                            val eventName = StringDecoder.decode(-21779184390364L)
                            val paramKey = StringDecoder.decode(-21856493801692L)
                            val paramValue = StringDecoder.decode(-21895148507356L)
                            androidx.datastore.preferences.protobuf.V_2.t(paramKey, paramValue, logger, eventName)
                        }
                    }
                    2 -> {
                        val logger = activity.analyticsLogger
                        if (logger != null) {
                            val eventName = StringDecoder.decode(-21955278049500L)
                            val paramKey = StringDecoder.decode(-22032587460828L)
                            val paramValue = StringDecoder.decode(-22071242166492L)
                            androidx.datastore.preferences.protobuf.V_2.t(paramKey, paramValue, logger, eventName)
                        }
                    }
                    3 -> {
                        val logger = activity.analyticsLogger
                        if (logger != null) {
                            val eventName = StringDecoder.decode(-22122781774044L)
                            val paramKey = StringDecoder.decode(-22200091185372L)
                            val paramValue = StringDecoder.decode(-22238745891036L)
                            androidx.datastore.preferences.protobuf.V_2.t(paramKey, paramValue, logger, eventName)
                        }
                    }
                }
                // playbackMode takes the raw state even when it is outside 0 to 3. Branch 6 may
                // later overwrite it with a wave object's type.
                activity.playbackMode = state
                // While the control button shows anything other than PLAY_ICON, the playback state
                // holder's i is called with NON_EXISTENT. With the play icon showing, the holder
                // is left alone.
                if ((activity.controlViewModel.buttonIcon.holder as MutableStateValue<*>).current() != ButtonIcon.PLAY_ICON) {
                    activity.playbackViewModel.playbackState.i(PlaybackState.NON_EXISTENT)
                }
                when (state) {
                    // Mode 0 is the only case that shows the default icon. It hides the beat icon
                    // and all four session icons.
                    0 -> {
                        (activity.binding?.defaultIcon as ImageView?)?.visibility = View.VISIBLE
                        (activity.binding?.beatIcon as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon2 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon3 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon4 as ImageView?)?.visibility = View.GONE
                    }
                    // Modes 1 and 2 show the beat icon and hide the session icons. They leave the
                    // default icon's visibility as it was.
                    1 -> {
                        (activity.binding?.beatIcon as ImageView?)?.visibility = View.VISIBLE
                        (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon2 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon3 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon4 as ImageView?)?.visibility = View.GONE
                    }
                    2 -> {
                        (activity.binding?.beatIcon as ImageView?)?.visibility = View.VISIBLE
                        (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon2 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon3 as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon4 as ImageView?)?.visibility = View.GONE
                    }
                    // Mode 3 hides the beat icon and shows all four session icons, whatever images
                    // they currently hold. A null binding makes every line here a no-op through
                    // the safe calls.
                    3 -> {
                        (activity.binding?.beatIcon as ImageView?)?.visibility = View.GONE
                        (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.VISIBLE
                        (activity.binding?.sessionIcon2 as ImageView?)?.visibility = View.VISIBLE
                        (activity.binding?.sessionIcon3 as ImageView?)?.visibility = View.VISIBLE
                        (activity.binding?.sessionIcon4 as ImageView?)?.visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                // The flag is stored before the timer mode check, so it is set for every emission,
                // whichever path follows.
                val isStarted = value as Boolean
                activity.isStarted = isStarted
                // With a timer mode above zero, the card is refreshed only when started. When not
                // started, it may fade in depending on the current screen.
                if (activity.currentTimerMode > 0) {
                    if (isStarted) {
                        activity.updateCardVisibility()
                    } else {
                        fun restoreToolbar(context: MainActivity) {
                            if (context.window.statusBarColor == context.resources.getColor(R.color.bg_home_dark) &&
                                !context.isMusicPaused && !context.isSessionActive
                            ) {
                                context.resources.getColor(R.color.bg_home_dark)
                            }
                        }
                        restoreToolbar(activity)
                        // The card is not shown over these destinations
                        if (activity.navController?.currentDestination?.id != R.id.breatheCardFragment) {
                            if (activity.navController?.currentDestination?.id != R.id.onBoardingFragment) {
                                if (activity.navController?.currentDestination?.id != R.id.settings_complete) {
                                    if (activity.navController?.currentDestination?.id != R.id.paywallAndroidFragment) {
                                        if (activity.navController?.currentDestination?.id != R.id.premiumStatsFragment) {
                                            activity.fadeInCardIfReady()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With a timer mode of zero or below, updateCardVisibility runs whether or not
                    // the session has started.
                    fun restoreToolbar(context: MainActivity) {
                        if (context.window.statusBarColor == context.resources.getColor(R.color.bg_home_dark) &&
                            !context.isMusicPaused && !context.isSessionActive
                        ) {
                            context.resources.getColor(R.color.bg_home_dark)
                        }
                    }
                    restoreToolbar(activity)
                    activity.updateCardVisibility()
                }
            }
            6 -> {
                // The object can be null, and a null value still goes through the stop and release
                // steps below.
                val brainWaveObject = value as PlayPageBrainWaveObject?
                activity.sessionViewModel.pauseRequested.i(false)
                // These steps run for every emission, before the new selection is applied: clear
                // the pause request, mark the session state not paused, stop the session, then
                // release the current brainwave. The new wave therefore starts from a stopped
                // state.
                activity.musicService?.getOrCreateSessionState()?.pausedLive?.l(false)
                activity.musicService?.stopSession()
                activity.releaseBrainWave()
                if (brainWaveObject?.title != null) {
                    brainWaveObject.title
                    brainWaveObject.type
                    // For a titled wave, users who are not premium and are in isochronic mode are
                    // moved back to binaural beat.
                    if (!PremiumCheck.isPremium() &&
                        activity.playbackViewModel.beatMode.value == BeatMode.ISOCHRONIC_TONE
                    ) {
                        activity.playbackViewModel.beatMode.l(BeatMode.BINAURAL_BEAT)
                    }
                    // This refresh is separate from the one below. A titled wave with a non-zero
                    // timer mode and PLAYING state updates the notification twice.
                    if (activity.currentTimerMode != 0) {
                        activity.updateMediaNotification()
                    }
                }
                brainWaveObject?.title
                if (brainWaveObject?.title != null) {
                    if (activity.playbackViewModel.playbackState.value == PlaybackState.PLAYING) {
                        activity.updateMediaNotification()
                    }
                    val logger = activity.analyticsLogger
                    if (logger != null) {
                        // The event carries the wave title as its parameter value, and only when
                        // analyticsLogger is non-null.
                        val eventName = StringDecoder.decode(-45805231444188L)
                        androidx.datastore.preferences.protobuf.V_2.t(
                            StringDecoder.decode(-45843886149852L),
                            brainWaveObject.title,
                            logger,
                            eventName
                        )
                    }
                }
                if (brainWaveObject != null) {
                    // The wave's type replaces whatever mode branch 4 stored last.
                    activity.playbackMode = brainWaveObject.type
                    brainWaveObject.beatHolder
                    brainWaveObject.carrierHolder
                }
                // The comparison uses equals against currentBrainWave. When it differs, the
                // selected mix holder's i is called with the pair (-1, false).
                if (brainWaveObject != activity.currentBrainWave) {
                    activity.controlViewModel.selectedMix.i(KeyValuePair(-1, false))
                }
                val waveType = brainWaveObject?.type
                when {
                    // When the object or its type is null, the default icon is shown only if
                    // itemCount has a value. The title is replaced only when that count is above
                    // zero and no brainwave is running. Types other than 1, 2 and 3 match no
                    // branch and change nothing here.
                    brainWaveObject == null || waveType == null -> {
                        if (activity.mainViewModel.itemCount.value != null) {
                            val nextWave = activity.mainViewModel.itemCount.value!!
                            if ((nextWave as Number).toInt() > 0 && !activity.isBrainWaveRunning) {
                                activity.binding?.titleText?.text = StringDecoder.decode(-45886835822812L)
                            }
                            (activity.binding?.defaultIcon as ImageView?)?.visibility = View.VISIBLE
                        }
                    }
                    waveType == 1 -> {
                        // A beat value of exactly 0.0f forces binaural mode on both the service
                        // player and the view model before the ambient state is updated.
                        if (brainWaveObject.beatHolder == 0.0f) {
                            activity.musicService?.brainwavePlayer?.playerMode = BeatMode.BINAURAL_BEAT
                            activity.playbackViewModel.beatMode.l(BeatMode.BINAURAL_BEAT)
                        }
                        (activity.binding?.defaultIcon as ImageView?)?.visibility = View.GONE
                        (activity.binding?.beatIcon as ImageView?)?.visibility = View.VISIBLE
                        // Decode the drawable downsampled to about 100px
                        val drawableId = ImageUrlBuilder.drawableForTitle(brainWaveObject.title)
                        // The first decode only reads the bounds. The scale is the larger of
                        // width/100 and height/100, using integer division. For a 400x250
                        // drawable, 4 is not less than 2, so inSampleSize is 4, the decode yields
                        // about 100x62, and createScaledBitmap stretches that to 100x100.
                        val sizeOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeResource(activity.resources, drawableId, sizeOpts)
                        val wScale = (sizeOpts.outWidth / 100).let { if (it < sizeOpts.outHeight / 100) sizeOpts.outHeight / 100 else it }
                        // For images under 100px on both sides the scale is 0. BitmapFactory
                        // treats sample sizes of 1 or less as 1, so the full image is decoded and
                        // then scaled.
                        sizeOpts.inJustDecodeBounds = false
                        sizeOpts.inSampleSize = wScale
                        val scaledBitmap = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(activity.resources, drawableId, sizeOpts),
                            100, 100, true
                        )
                        (activity.binding?.beatIcon as ImageView?)?.setImageBitmap(scaledBitmap)
                        // The carrier value is passed first and the beat value second.
                        activity.updateAmbientState(brainWaveObject.carrierHolder, brainWaveObject.beatHolder)
                        // The title changes only when no brainwave is running, the object differs
                        // from currentBrainWave, and timer mode is 1.
                        if (!activity.isBrainWaveRunning) {
                            if (brainWaveObject != activity.currentBrainWave &&
                                activity.currentTimerMode == 1
                            ) {
                                activity.binding?.titleText?.text = brainWaveObject.title
                            }
                        }
                    }
                    // Type 2 follows type 1 with three differences: it never forces binaural mode,
                    // it does not make the beat icon visible, and it updates the ambient state and
                    // title before loading the image.
                    waveType == 2 -> {
                        activity.updateAmbientState(brainWaveObject.carrierHolder, brainWaveObject.beatHolder)
                        if (!activity.isBrainWaveRunning) {
                            if (brainWaveObject != activity.currentBrainWave &&
                                activity.currentTimerMode == 1
                            ) {
                                activity.binding?.titleText?.text = brainWaveObject.title
                            }
                        }
                        (activity.binding?.defaultIcon as ImageView?)?.visibility = View.GONE
                        // Decode the drawable downsampled to about 100px
                        val drawableId = ImageUrlBuilder.drawableForTitle(brainWaveObject.title)
                        val sizeOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeResource(activity.resources, drawableId, sizeOpts)
                        val wScale = (sizeOpts.outWidth / 100).let { if (it < sizeOpts.outHeight / 100) sizeOpts.outHeight / 100 else it }
                        sizeOpts.inJustDecodeBounds = false
                        sizeOpts.inSampleSize = wScale
                        val scaledBitmap = Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(activity.resources, drawableId, sizeOpts),
                            100, 100, true
                        )
                        (activity.binding?.beatIcon as ImageView?)?.setImageBitmap(scaledBitmap)
                    }
                    // Type 3 is a session of several items. It sets the title under the same three
                    // conditions as types 1 and 2, hides the default icon and releases the
                    // brainwave a second time before loading anything.
                    waveType == 3 -> {
                        if (!activity.isBrainWaveRunning) {
                            if (brainWaveObject != activity.currentBrainWave &&
                                activity.currentTimerMode == 1
                            ) {
                                activity.binding?.titleText?.text = brainWaveObject.title
                            }
                        }
                        (activity.binding?.defaultIcon as ImageView?)?.visibility = View.GONE
                        activity.releaseBrainWave()
                        // A null sessionItems list skips both the icon setup and the session
                        // start.
                        if (brainWaveObject.sessionItems != null) {
                            val playableList = brainWaveObject.sessionItems!!
                            // Show up to four session icons
                            when {
                                playableList.size == 1 -> {
                                    (activity.binding?.sessionIcon1 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[0].title)
                                    )
                                    (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.VISIBLE
                                }
                                playableList.size == 2 -> {
                                    (activity.binding?.sessionIcon1 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[0].title)
                                    )
                                    (activity.binding?.sessionIcon2 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[1].title)
                                    )
                                    (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.VISIBLE
                                    (activity.binding?.sessionIcon2 as ImageView?)?.visibility = View.VISIBLE
                                }
                                playableList.size == 3 -> {
                                    (activity.binding?.sessionIcon1 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[0].title)
                                    )
                                    (activity.binding?.sessionIcon2 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[1].title)
                                    )
                                    (activity.binding?.sessionIcon3 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[2].title)
                                    )
                                    (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.VISIBLE
                                    (activity.binding?.sessionIcon2 as ImageView?)?.visibility = View.VISIBLE
                                    (activity.binding?.sessionIcon3 as ImageView?)?.visibility = View.VISIBLE
                                }
                                playableList.size > 3 -> {
                                    (activity.binding?.sessionIcon1 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[0].title)
                                    )
                                    (activity.binding?.sessionIcon2 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[1].title)
                                    )
                                    (activity.binding?.sessionIcon3 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[2].title)
                                    )
                                    (activity.binding?.sessionIcon4 as ImageView?)?.setImageBitmap(
                                        MainActivity.loadScaledBitmap(activity, playableList[3].title)
                                    )
                                    (activity.binding?.sessionIcon1 as ImageView?)?.visibility = View.VISIBLE
                                    (activity.binding?.sessionIcon2 as ImageView?)?.visibility = View.VISIBLE
                                    (activity.binding?.sessionIcon3 as ImageView?)?.visibility = View.VISIBLE
                                    (activity.binding?.sessionIcon4 as ImageView?)?.visibility = View.VISIBLE
                                }
                            }
                            val beatList = brainWaveObject.sessionItems!!
                            // Nothing is loaded or started while the user paused playback,
                            // although the icons above are already updated.
                            if (!activity.wasPausedByUser) {
                                activity.musicService?.stopSession()
                                activity.musicService?.brainwavePlayer
                                    ?.stop(StringDecoder.decode(-22303170400476L) + " with releaseCurrentBrainWave()")
                                // Beats are loaded before resetSession and
                                // getTotalSessionDuration, so the reset and the elapsed-time start
                                // both work on the new list. A null service skips every step.
                                activity.musicService?.loadSessionBeats(beatList)
                                activity.musicService?.resetSession()
                                activity.musicService?.getTotalSessionDuration()
                                    ?.let { activity.startElapsedPlayback(it.toLong(), StringDecoder.decode(-22380479811804L)) }
                                activity.musicService?.setSessionVolume(activity.currentVolume)
                                // Binaural controls are enabled for every mode except isochronic
                                // tone.
                                if (activity.playbackViewModel.currentBeatMode() == BeatMode.ISOCHRONIC_TONE) {
                                    activity.sessionViewModel.binauralControlsEnabled.i(false)
                                } else {
                                    activity.sessionViewModel.binauralControlsEnabled.i(true)
                                }
                                activity.playbackViewModel.playbackState.i(PlaybackState.NON_EXISTENT)
                                // StartSessionCoroutine receives the same beat list that was
                                // loaded into the service. It is launched through
                                // CoroutineLauncher with U_2.f(activity) as its first argument.
                                CoroutineLauncher.launch(
                                    androidx.lifecycle.U_2.f(activity),
                                    null,
                                    null,
                                    StartSessionCoroutine(activity, beatList, null),
                                    3
                                )
                            }
                        }
                    }
                }
                // This block runs when timer mode is above zero even if the object was null, and
                // otherwise only for a titled wave. In either case it follows the stop and release
                // steps at the top of this branch.
                if (activity.currentTimerMode > 0 ||
                    brainWaveObject?.title != null
                ) {
                    // The button switches to the pause icon first. forcePlayingState then receives
                    // the current playbackModeLive value, which must be a Number or the cast
                    // throws.
                    activity.controlViewModel.setButtonIcon(ButtonIcon.PAUSE_ICON)
                    activity.musicService?.forcePlayingState(
                        ((activity.controlViewModel.playbackModeLive.holder as MutableStateValue<*>).current() as Number).toInt(),
                        StringDecoder.decode(-45938375430364L)
                    )
                    // The played count goes up by one for each emission that reaches this block,
                    // for example from 4 to 5.
                    activity.controlViewModel.setPlayedTime(
                        ((activity.controlViewModel.currentPlayedTime.holder as MutableStateValue<*>).current() as Number).toInt() + 1
                    )
                    activity.startBreathworkSession(StringDecoder.decode(-46157418762460L))
                    activity.updateMediaNotification()
                }
            }
            // Only true is acted on. A false emission changes nothing.
            7 -> {
                val visible = value as Boolean
                if (visible) {
                    // The session state is marked not paused before the service is set playing
                    // with the current playback mode. The resume request holder's l is then called
                    // with false.
                    activity.musicService?.getOrCreateSessionState()?.pausedLive?.l(false)
                    activity.musicService?.setPlaybackPlaying(
                        ((activity.controlViewModel.playbackModeLive.holder as MutableStateValue<*>).current() as Number).toInt(),
                        StringDecoder.decode(-46505311113436L)
                    )
                    activity.sessionViewModel.resumeRequested.l(false)
                }
            }
            8 -> {
                // A null payload with a non-null service throws at the !! below. When the service
                // is null, the emission is ignored.
                val soundEnabled = value as Boolean?
                val service = activity.musicService
                if (service != null) {
                    val enabled = soundEnabled!!
                    val session = service.currentSession
                    // Ignore the change while a switch is already in progress
                    if (session != null && !session.isSwitching) {
                        session.isSwitching = true
                        // A value equal to the current setting only clears the guard, and no tone
                        // is touched.
                        if (session.soundEnabled == enabled) {
                            session.isSwitching = false
                        } else {
                            session.soundEnabled = enabled
                            val primary = session.primaryTone
                            // Only tones that are currently playing are stopped. The primary tone
                            // is read again through a safe call when stopped.
                            if (primary != null && primary.isPlaying) {
                                session.primaryTone?.stop()
                            }
                            val secondary = session.secondaryTone
                            if (secondary != null && secondary.isPlaying) {
                                secondary.stop()
                            }
                            // Restart the current beat with the new setting
                            if (!session.isStopped) {
                                session.sessionCustomBeat = session.beats[session.currentIndex] as SessionCustomBeat
                                session.playBeat(session.sessionCustomBeat)
                            }
                            session.isSwitching = false
                        }
                    }
                }
            }
            9 -> {
                val resume = value as Boolean
                // The flag is only stored here, and nothing else in this class acts on it.
                activity.pendingResume = resume
            }
            10 -> {
                val dismissed = value as Boolean
                activity.fragmentsDismissed = dismissed
                // ActivityDelayedReset is launched only for true. A false emission just records
                // the flag.
                if (dismissed) {
                    CoroutineLauncher.launch(androidx.lifecycle.U_2.f(activity), null, null, ActivityDelayedReset(activity, null), 3)
                }
            }
            else -> {
                // This branch is reached by the id 11 observers created in branch 0, and by any
                // other unmatched id. An empty list sets mixCount to 0 and changes nothing else.
                val mixList = value as List<MixObject>
                activity.controlViewModel.mixCount = mixList.size
                for (item in mixList) {
                    // Every item whose id matches lastSessionHash updates the title while a
                    // brainwave runs. With duplicate ids the last match wins, and the notification
                    // refreshes once per match.
                    if (item.mixId == activity.lastSessionHash &&
                        activity.isBrainWaveRunning
                    ) {
                        activity.binding?.titleText?.text = item.mixTitle
                        activity.controlViewModel.mixTitle.l(item.mixTitle)
                        activity.updateMediaNotification()
                    }
                }
            }
        }
    }
}
