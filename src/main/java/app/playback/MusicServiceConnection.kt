package app.playback

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.project.rbxproject.MainActivity
import animation.MusicBinder
import viewmodel.loadSounds

// ServiceConnection passed to bindService. onServiceConnected wires the
// MusicBinder's service into activity state; onServiceDisconnected clears it again.
internal class MusicServiceConnection(private val activity: MainActivity) : ServiceConnection {
    override fun onServiceConnected(
        name: ComponentName,
        service: IBinder,
    ) {
        // Throws ClassCastException if the binder is not a MusicBinder.
        val binder = service as MusicBinder
        // The service reference and bound flag are set before the view model hears of the
        // connection, so its observers can use musicService.
        activity.musicService = binder.service
        activity.isServiceBound = true

        // Give the service the current timer mode and a reference to the activity
        binder.service.itemCount = activity.currentTimerMode
        binder.service.activity = activity

        // Hand the service the activity's broadcast callback
        binder.service.setBroadcastReceiverCallback(activity.breathworkReceiver)
        activity.accountViewModel.setServiceConnected(true)
        activity.syncPurchases()
        // The ambient lists show the sounds of the service's audio engine.
        activity.mainViewModel.loadSounds(binder.service.audioEngine)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Undoes each flag set on connect; with musicService null, the safe calls elsewhere skip.
        activity.isServiceObserved = false
        activity.accountViewModel.serviceState.value = false
        activity.musicService = null
        activity.isServiceBound = false
        activity.accountViewModel.setServiceConnected(false)
    }
}
