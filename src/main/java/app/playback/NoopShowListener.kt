package app.playback

import com.project.rbxproject.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/** ControlStateCollector under the name CollectStateFlow builds it by (mode 4: the timer's index). */
class NoopShowListener(activity: MainActivity, mode: Int) : FlowCollector<Any?> by ControlStateCollector(activity, mode)
