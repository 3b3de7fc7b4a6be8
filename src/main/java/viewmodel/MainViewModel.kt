package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** MainActivity's account and service state. */
class MainViewModel : ViewModel() {
    /** Whether MusicService is bound. */
    val serviceState = MutableLiveData(false)
    /** A custom session was (re)started from the notification. */
    val sessionStarted = MutableLiveData(false)
    /** A custom session ran to its end (PlayerStateCollector). */
    val sessionStopped = MutableLiveData(false)

    /** Raised while a stop (ShowLoadingJob) hands the service over; nothing clears it but the next start. */
    @JvmField val isLoading = MutableLiveData(false)

    fun setServiceConnected(connected: Boolean) {
        serviceState.value = connected
    }

    // Members ActivityCallback sets (kinds 1, 13, 14, 15 and the default kind)
    /** The account status code (ActivityCallback kind 1). */
    val status = MutableLiveData<Int?>()
    /** The account is active; true is published only while nothing plays (ActivityCallback kind 13). */
    val isActive = MutableLiveData<Boolean>()
    /** The account's session value (ActivityCallback kind 14). */
    val session = MutableLiveData<Long?>()
    /** The account's extra list (ActivityCallback kind 15). */
    val extraItems = MutableLiveData<List<*>?>()
    /** The account's list (ActivityCallback's default kind). */
    val items = MutableLiveData<List<*>?>()

    // Members StartSessionCoroutine sets as a custom session starts
    /** Cleared as a custom session starts (StartSessionCoroutine). */
    val accountLive = MutableLiveData<Boolean>()
    /** Whether the starting session plays in a mode other than isochronic tones. */
    val nonIsochronicLive = MutableLiveData<Boolean>()
}
