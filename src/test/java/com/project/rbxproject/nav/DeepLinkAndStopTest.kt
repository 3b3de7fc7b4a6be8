/*
 * Holds three independent scenarios, each starting from a launched main screen. The deep-link test
 * checks timing: the tag is still null after 200 ms, then set after 400 ms, with the nav
 * controller on the beat library and the tag stored in its arguments under a decoded key. The
 * bell-picker test makes every MediaPlayer report a 1000 ms duration, so playback ends on the
 * test's clock, then follows the preview, the slider volume, completion and the stored level. The
 * stop test plays a beat and an ambient sound, posts a session to the player view model, and
 * checks that both pause, the loading flags change and the service leaves the foreground.
 */
package com.project.rbxproject.nav

import android.media.AudioTrack
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PlaybackState
import app.bell.BellPickerDialogFragment
import com.project.rbxproject.AppStart
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.ServiceStart
import com.project.rbxproject.openTimerSheet
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import strings.StringDecoder
import viewmodel.ButtonIcon

/** The mix sheet's deep link into the beat library, the bell picker's preview and volume, and the stop path. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkAndStopTest {
    @Test
    fun deepLinkOpensTheBeatLibraryWithItsTagAfterTheDelay() {
        val main = AppStart.launchMain()
        main.handleDeepLink("Focus")
        // The two 200 ms idles bracket the link's delay: no tag after the first, "Focus" after the
        // second.
        AppStart.idle(200)
        assertNull(main.controlViewModel.currentTag.value)
        AppStart.idle(200)
        assertEquals("Focus", main.controlViewModel.currentTag.value)
        val entry = main.navController!!.currentBackStackEntry!!
        assertEquals(R.id.beatLibraryFragment, entry.destination.id)
        // The argument key comes from StringDecoder. Only the value stored under it is compared.
        assertEquals("Focus", entry.arguments!!.getString(StringDecoder.decode(-151439952089308L)))
    }

    @Test
    fun bellPickerPreviewsTheTappedBellAtTheSliderVolumeAndStoresIt() {
        // Every media player gets a 1000 ms duration and no preparation delay, so the preview
        // starts at once and ends 1000 ms later.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val main = AppStart.launchMain()
        val timer = openTimerSheet(main)
        // Clicking dividerEnd on the timer sheet opens the bell picker as a child dialog.
        timer.binding!!.dividerEnd.performClick()
        AppStart.idle()
        val picker = timer.childFragmentManager.fragments.filterIsInstance<BellPickerDialogFragment>().single()
        val list: RecyclerView = picker.binding.bellList
        // The list is measured and laid out at 1080 wide and up to 4000 tall, so view holders
        // exist for the lookup by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(1)!!.let { (it as app.ambient.listener.CardViewHolder).card.performClick() }
        // The picker's player is read through its mediaPlayer field, which must be set while the
        // bell plays.
        val player = shadowOf(picker.player!!.mediaPlayer as android.media.MediaPlayer)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        // Before the slider moves, the preview plays at levelToVolume(50).
        assertEquals(MainActivity.levelToVolume(50), player.leftVolume, 0.0001f)
        // The slider (SeekBarListener mode 1) sets the level, its text and the preview's volume.
        picker.binding.volumeSeekBar.progress = 80
        assertEquals("80", picker.binding.valueText.text.toString())
        // The right channel is checked here and the left one above, so both channels follow the
        // level.
        assertEquals(MainActivity.levelToVolume(80), player.rightVolume, 0.0001f)
        // The bell's end frees its player (CompletionListener, the bell player's branch).
        AppStart.idle(1100)
        assertEquals(ShadowMediaPlayer.State.END, player.state)
        // On completion the picker drops its reference as well as releasing the player.
        assertNull(picker.player!!.mediaPlayer)
        picker.binding.saveButton.performClick()
        AppStart.idle()
        // Saving stores the slider's 80 in playbackViewModel.volumeLevel.
        assertEquals(80, main.playbackViewModel.volumeLevel.value)
        timer.binding!!.dividerEnd.performClick()
        AppStart.idle()
        val again = timer.childFragmentManager.fragments.filterIsInstance<BellPickerDialogFragment>().single()
        // Reopening the picker shows 80, so it reads the stored level rather than the default.
        assertEquals("80", again.binding.valueText.text.toString())
    }

    @Test
    fun choosingASessionWhileABeatPlaysStopsTheBeatAndAmbientSounds() {
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        // playBeatAndAmbient returns the beat's AudioTrack and the ambient player.
        val (track, ambient) = ServiceStart.playBeatAndAmbient(main, service)
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.playState)
        assertTrue(ambient.playWhenReady && service.serviceStats.isInForeground)

        // One beat at 140f and 6f, lasting 60 s.
        val beats = listOf(SessionCustomBeat("one", 140f, 6f).apply { fullTimeSeconds = 60 })
        main.playerViewModel.brainWaveObject.value = PlayPageBrainWaveObject("S", "", 0f, 0f, 2, "", false, 3, beats)
        // Right after the session is posted, the button shows play and the state is PAUSED.
        assertEquals(ButtonIcon.PLAY_ICON, main.controlViewModel.buttonIcon.value)
        assertEquals(PlaybackState.PAUSED, main.stateViewModel.playbackState.value)
        // Waits first for the account view model's loading to start, then for the playback view
        // model's loading to end.
        AppStart.await(main.accountViewModel.isLoading) { it == true }
        AppStart.await(main.playbackViewModel.isLoading) { it == false }
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.playState)
        assertFalse(ambient.playWhenReady)
        // ShowLoadingTask asks the service to stop off the main thread.
        val deadline = System.currentTimeMillis() + 5000
        while (service.serviceStats.isInForeground && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(service.serviceStats.isInForeground)
        assertEquals(3, main.playbackMode)
        // The session state now holds the posted beat, read through its left value.
        assertEquals(listOf(140f), service.getOrCreateSessionState().beats.map { it.left })
    }
}
