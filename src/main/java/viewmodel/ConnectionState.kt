package viewmodel

/** Whether a paired heart-rate device is connected. */
enum class ConnectionState {
    DISCONNECTED,
    CONNECTED
}
