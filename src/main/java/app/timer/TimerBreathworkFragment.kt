package app.timer

/** ActionHandler type 2's name for the breathwork duration sheet. */
typealias TimerBreathworkFragment = app.bell.HostFragment
