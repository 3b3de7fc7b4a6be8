package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** MainActivity's account and service state. */
class MainViewModel : ViewModel() {
    /** Whether MusicService is bound. */
    val serviceState = MutableLiveData(false)
    /** A custom session was (re)started from the notification. */
    val sessionStarted = MutableLiveData(false)

    /** Raised while a stop (ShowLoadingJob) hands the service over; nothing clears it but the next start. */
    @JvmField val isLoading = MutableLiveData(false)

    fun setServiceConnected(connected: Boolean) {
        serviceState.value = connected
    }
}
