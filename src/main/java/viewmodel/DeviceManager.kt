package viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

/** The paired heart-rate device's state; the breathwork play page shows a heart while it is connected. */
class DeviceManager {
    val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
}
