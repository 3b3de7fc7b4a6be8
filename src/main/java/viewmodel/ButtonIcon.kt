package viewmodel

/** The icon the play button shows. */
enum class ButtonIcon {
    PLAY_ICON,
    PAUSE_ICON,
    STOP_ICON,
    RESTART_ICON
}
