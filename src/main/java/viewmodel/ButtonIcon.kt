package viewmodel

/** The icon the play button shows (PlayerStateCollector sets ic_play, ic_pause, ic_stop). */
enum class ButtonIcon {
    PLAY_ICON,
    PAUSE_ICON,
    /** A custom session ran to its end. */
    STOP_ICON;

    companion object {
        /** STOP_ICON under the name ActivityTask and TaskRunnable set when a session is finished. */
        @JvmField val RESTART_ICON = STOP_ICON
    }
}
